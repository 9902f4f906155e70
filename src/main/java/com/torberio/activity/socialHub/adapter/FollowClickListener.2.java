package com.torberio.activity.socialHub.adapter;

import android.view.View;

import com.torberio.activity.socialHub.bean.SocialUserListBean;

/**
 * Sends a follow or unfollow request for one row. The callback it passes updates that same row.
 */
class FollowClickListener implements View.OnClickListener {
    final SocialUserListAdapter adapter;
    final SocialUserListBean.listBean item;
    final int position;
    final SocialUserListAdapter.MyViewHolder holder;

    FollowClickListener(SocialUserListAdapter adapter, SocialUserListBean.listBean item, int position, SocialUserListAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reporter rows go through ReporterPresenter. Only relateType "1" maps to "unfollow";
        // every other value sends "follow".
        if ("reporter".equals(adapter.listType)) {
            String relateType = item.relateType;
            String actionType = "1".equals(relateType) ? "unfollow" : "follow";
            adapter.followManager.followUser(actionType, item.relateUid, new FollowResultCallback(this));
        } else {
            // For other lists, SocialHubHelper chooses the action and supplies the current user's
            // uid.
            String actionType = adapter.socialHelper.getFollowAction(item.relateType);
            adapter.socialApi.followUser(adapter.socialHelper.getUid(), item.relateUid + "", actionType, new RelateUpdateCallback(this));
        }
    }
}
