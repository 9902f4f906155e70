/*
 * Callback that receives a subscribe result as a single string.
 */
package com.torberio.activity.view;

import com.torberio.activity.base2.LoadView;

public interface MySubscribeView extends LoadView {
    public void getMySubscribe(String success);

}
