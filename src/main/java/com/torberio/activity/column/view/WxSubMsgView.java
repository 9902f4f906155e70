/*
 * Receives one string result through sendWxSubMsgResult and has no loading hooks.
 */
package com.torberio.activity.column.view;

public interface WxSubMsgView {

    void sendWxSubMsgResult(String result);

}
