/*
 * Handles the reply to a reporter follow or unfollow request sent by
 * SocialUserListAdapter.FollowClickListener. On success it shows a toast, flips the clicked row's
 * relateType, moves its fan count by one and redraws the list. Any exception during that update
 * ends in onError's toast.
 */
package com.torberio.activity.socialHub.adapter;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;

class FollowResultCallback implements ResultCallback<String> {
    final SocialUserListAdapter.FollowClickListener clickListener;

    FollowResultCallback(SocialUserListAdapter.FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String message) {
        // A blank message falls back to the generic failure text.
        ToastUtils.show(StringUtils.isBlank(message) ? "操作失败" : message);
    }

    @Override
    public void onSuccess(String result) {
        try {
            ToastUtils.show(StringUtils.isBlank(result) ?"操作成功":result);
            String relateType = clickListener.item.relateType;
            // A blank or non-numeric fansNum starts the count from 0, so a following follow gives
            // 1.
            int curFansNum = !StringUtils.isBlank(clickListener.item.fansNum) && StringUtils.isNumeric(clickListener.item.fansNum) ? Integer.valueOf(clickListener.item.fansNum) : 0;
            // "1" and "3" (unfollowed) become "0"; anything else becomes "1". The count moves by
            // one, e.g. 5 becomes 4 on unfollow, and 0 stays 0.
            boolean unfollowed = "1".equals(relateType) || "3".equals(relateType);
            String updateRelateType = unfollowed ? "0" : "1";
            if (unfollowed) {
                int fansNum = curFansNum - 1;
                if (fansNum < 0) {
                    fansNum = 0;
                }
                curFansNum = fansNum;
            } else {
                curFansNum++;
            }
            clickListener.item.relateType = updateRelateType;
            clickListener.item.fansNum = curFansNum + "";
            // Redraws every row rather than one position, so both the button and the fan count
            // re-render from the changed item.
            clickListener.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.d("JSON", "JSON:" + e.getMessage());
            // The exception's message goes to the error toast; if it is blank, the generic failure
            // text is shown.
            onError(e.getMessage());
        }
    }
}
