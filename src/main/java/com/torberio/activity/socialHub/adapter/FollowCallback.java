/*
 * Handles the reply to a join or leave request started by FollowClickListener. On failure it shows
 * the server message, or a fallback text when that is blank. On success it flips the stored
 * status, restyles the tapped row's join button and writes the new status back into the adapter's
 * item.
 */
package com.torberio.activity.socialHub.adapter;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;

class FollowCallback implements ResultCallback<String> {
    final FollowClickListener clickListener;
    final String isFollow;

    FollowCallback(FollowClickListener clickListener, String isFollow) {
        this.clickListener = clickListener;
        this.isFollow = isFollow;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String s) {
        ToastUtils.show(StringUtils.isBlank(s) ? "设置失败，请稍后重试." : s);
    }

    @Override
    public void onSuccess(String s) {
        // isFollow holds the status from before the click, so success inverts it: "0" becomes "1",
        // and any other value, null included, becomes "0".
        String newStatus = "0".equals(this.isFollow) ? "1" : "0";
        clickListener.adapter.updateJoinButton(newStatus, clickListener.holder.join_tv);
        clickListener.adapter.items.get(clickListener.position).isFollow = newStatus;
    }
}
