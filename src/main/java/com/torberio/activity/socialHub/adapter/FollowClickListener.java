/*
 * Click handler for one row's join button. A user who is not logged in gets the one-key login flow
 * and no request is sent. Otherwise it asks the adapter's presenter to set the opposite follow
 * status for the circle's fileID. It passes a FollowCallback that later reads this listener's
 * adapter, holder and position to update the row.
 */
package com.torberio.activity.socialHub.adapter;

import android.app.Activity;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.socialHub.bean.RecSocialListBean;

class FollowClickListener implements View.OnClickListener {
    final MoreSocialListAdapter adapter;
    final RecSocialListBean bean;
    final MoreSocialListAdapter.MyViewHolder holder;
    final int position;

    FollowClickListener(MoreSocialListAdapter moreSocialListAdapter, RecSocialListBean recSocialListBean, MoreSocialListAdapter.MyViewHolder myViewHolder, int i) {
        this.adapter = moreSocialListAdapter;
        this.bean = recSocialListBean;
        this.holder = myViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The login flow is started with the adapter's context cast to Activity, so the adapter
        // must have been created with an Activity context.
        if (!ReaderApplication.getInstace().isLogins) {
            new OneKeyLoginManager((Activity) this.adapter.context, this.adapter.context, null);
            return;
        }
        String isFollow = this.bean.isFollow;
        if (this.adapter.followApi != null) {
            // The requested status is the inverse of the current one ("0" sends "1", anything else
            // sends "0"). The old value goes to the callback so that on success it computes the
            // same inverse.
            this.adapter.followApi.followUser("0".equals(isFollow) ? "1" : "0", this.bean.fileID, new FollowCallback(this, isFollow));
        } else {
            ToastUtils.show("设置失败，请稍后重试");
        }
    }
}
