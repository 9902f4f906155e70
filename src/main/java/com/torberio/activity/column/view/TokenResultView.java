/*
 * Gets the auth presenter's raw reply, either the success body or the error text.
 */
package com.torberio.activity.column.view;

public interface TokenResultView {

    void onInitTokenResult(String token);

    void onLoginResult(String token);
}
