/*
 * Receives a HomeWxResponse and carries none of LoadView's loading hooks.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.home.model.HomeWxResponse;

public interface WxActivityView {

	void getWxActivityData(HomeWxResponse wxResponse);
    
}
