/*
 * Handles the reply to a follow request for non-reporter lists. On success it asks SocialHubHelper
 * for the new relation, stores it on the row, then restyles that row's button. Start and error
 * events are ignored.
 */
package com.torberio.activity.socialHub.adapter;

import com.torberio.activity.digital.callback.ResultCallback;

class RelateUpdateCallback implements ResultCallback<String> {
    final SocialUserListAdapter.FollowClickListener clickListener;

    RelateUpdateCallback(SocialUserListAdapter.FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(String result) {
        // The new state is built from the old relateType, the isEachFollow flag set at bind time
        // and the server result.
        clickListener.adapter.userList.get(clickListener.position).relateType = clickListener.adapter.socialHelper.resolveFollowState(clickListener.adapter.userList.get(clickListener.position).relateType, clickListener.item.isEachFollow, result);
        // Only this holder's button is restyled and the adapter is not notified, so the fan count
        // text stays as it was.
        clickListener.adapter.socialHelper.updateFollowButton(clickListener.adapter.context, clickListener.item.relateType, clickListener.holder.join_tv);
    }
}
