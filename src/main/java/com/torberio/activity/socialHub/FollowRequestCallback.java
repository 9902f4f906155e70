/*
 * Handles the result of a follow toggle request. On success it shows a toast that uses the app's
 * configured module name, or the built-in default when that name is empty. It then flips the
 * host's cached isFollow to the opposite of the state captured before the request and redraws the
 * button. Start and error callbacks do nothing.
 */
package com.torberio.activity.socialHub;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;

class FollowRequestCallback implements ResultCallback<String> {
    final FollowClickListener clickListener;
    final boolean wasFollowed;

    FollowRequestCallback(FollowClickListener clickListener, boolean wasFollowed) {
        this.clickListener = clickListener;
        this.wasFollowed = wasFollowed;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        String socialModuleName = "圈子";

        if (!StringUtils.isEmpty(clickListener.host.readApp.socialModuleName)) {
            socialModuleName = clickListener.host.readApp.socialModuleName;
        }
        String msg = wasFollowed ? "取消加入" + socialModuleName : "加入" + socialModuleName + "成功";
        ToastUtils.show(msg);
        // isFollow must be updated before updateFollowButton, because that method picks the label
        // and colors from it.
        clickListener.host.detailBean.info.isFollow = wasFollowed ? "0" : "1";
        // Waterfall pages redraw the style2 views, and classic pages redraw the views the click
        // listener was built with.
        if (clickListener.host.isWaterFallsList()) {
            clickListener.host.updateFollowButton(false, clickListener.host.style2_follow_tv, clickListener.host.style2_follow_layout);
        } else {
            clickListener.host.updateFollowButton(false, clickListener.followText, clickListener.followLayout);
        }
    }

    @Override
    public void onError(String result) {

    }
}
