/*
 * Extends LoadView with one callback that hands over a list of MySourceReplyListResponse items.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;

import java.util.ArrayList;

public interface MySourceReplyView extends LoadView {
	void onMySourceReplyList(ArrayList<MySourceReplyListResponse> list);
}
