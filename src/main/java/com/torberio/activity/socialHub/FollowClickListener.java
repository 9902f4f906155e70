/*
 * Handles taps on the follow button of the social detail screen. In notice mode it opens the
 * notice publishing screen for the host's article id. Otherwise it toggles membership. Logged-out
 * users are sent to one-key login, and the host's pendingRefresh flag is set first so that
 * onResume reloads the page afterwards. The request result goes to FollowRequestCallback, which is
 * given the state from before the tap.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.socialHub.api.SocialCirclePresenter;

class FollowClickListener implements View.OnClickListener {
    final SocialDetailsActivity host;
    final boolean publishNotice;
    final TextView followText;
    final RelativeLayout followLayout;

    FollowClickListener(SocialDetailsActivity host, boolean publishNotice, TextView followText, RelativeLayout followLayout) {
        this.host = host;
        this.publishNotice = publishNotice;
        this.followText = followText;
        this.followLayout = followLayout;
    }

    @Override
    public void onClick(View v) {
        if (publishNotice) {
            Intent intent = new Intent();
            intent.setClass(host.context, PublishSocialNoticeActivity.class);
            intent.putExtra("aid", host.articleId);
            host.startActivity(intent);
            return;
        }
        if (host.followRequest == null) {
            // The presenter is stored on the host, so later taps reuse the same instance.
            host.followRequest = new SocialCirclePresenter(host.context, 0, 0, null);
        }
        if (!host.readApp.isLogins) {
            host.pendingRefresh = true;
            new OneKeyLoginManager(host, host.context, null);
            return;
        }
        // The request sends the opposite of the current state. An isFollow of "1" sends "0", and
        // any other value, null included, sends "1".
        boolean wasJoined = "1".equals(host.detailBean.info.isFollow);
        host.followRequest.followUser(
                wasJoined ? "0" : "1",
                host.articleId,
                new FollowRequestCallback(this, wasJoined));
    }
}
