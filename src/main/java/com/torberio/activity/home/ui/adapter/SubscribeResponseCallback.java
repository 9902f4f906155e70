/*
 * Applies the server's answer to a subscribe request to the row that was clicked. onSuccess parses
 * the result into a FolSubscribeBean and walks its cids. For each successful entry it restyles the
 * holder's button, updates the matching bean in listener.list, shows the server message and posts
 * two sticky EventBus events. For each failed entry it flips the listener's bean flag and clicks
 * the button again. All state is reached through requestCallback.listener: its holder, adapter,
 * list and bean.
 */
package com.torberio.activity.home.ui.adapter;

import android.graphics.drawable.GradientDrawable;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.subscribe.bean.FolSubscribeBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

class SubscribeResponseCallback implements ResultCallback<String> {
    final SubscribeRequestCallback requestCallback;

    SubscribeResponseCallback(SubscribeRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSuccess(String result) {
        // An empty or null body is ignored, so the button keeps whatever state it had before the
        // request.
        if (!StringUtils.isEmpty(result)) {
            FolSubscribeBean subscribeBean = FolSubscribeBean.objectFromData(result);
            if (subscribeBean != null && subscribeBean.getCids() != null) {
                // Index i selects both the cid entry and the item in listener.list. The server's
                // cids order must therefore match the list positions, or the wrong bean is
                // updated.
                for (int i = 0; i < subscribeBean.getCids().size(); ++i) {
                    if (subscribeBean.getCids().get(i).isSuccess()) {
                        // Type "0" leads to the not-subscribed look: sub_jdy text in the adapter's
                        // theme colour, and isSubscribed set to false. Any other type gives
                        // sub_ydy text in grey, with isSubscribed set to true.
                        if (subscribeBean.getType().equals("0")) {
                            this.requestCallback.listener.holder.subColItemDyIv.setText(this.requestCallback.listener.adapter.context.getResources().getString(R.string.sub_jdy));
                            this.requestCallback.listener.holder.subColItemDyIv.setTextColor(this.requestCallback.listener.adapter.themeColor);
                            // The button background is cast to GradientDrawable and restroked in
                            // place with a 1dp border. A background of another drawable class
                            // would throw ClassCastException here.
                            GradientDrawable gd = (GradientDrawable) this.requestCallback.listener.holder.subColItemDyIv.getBackground();
                            gd.setStroke(DensityUtils.dp2px(this.requestCallback.listener.adapter.context, 1.0F), this.requestCallback.listener.adapter.themeColor);
                            this.requestCallback.listener.holder.subColItemDyIv.setBackgroundDrawable(gd);
                            ((RecSubColumn.RecSubsBean) this.requestCallback.listener.list.get(i)).setIsSubscribed(false);
                        } else {
                            this.requestCallback.listener.holder.subColItemDyIv.setText(this.requestCallback.listener.adapter.context.getResources().getString(R.string.sub_ydy));
                            // The text uses text_color_999 while the stroke below uses
                            // text_color_aaa, so text and border are two separate shades.
                            this.requestCallback.listener.holder.subColItemDyIv.setTextColor(this.requestCallback.listener.adapter.context.getResources().getColor(R.color.text_color_999));
                            GradientDrawable gd = (GradientDrawable) this.requestCallback.listener.holder.subColItemDyIv.getBackground();
                            gd.setStroke(DensityUtils.dp2px(this.requestCallback.listener.adapter.context, 1.0F), this.requestCallback.listener.adapter.context.getResources().getColor(R.color.text_color_aaa));
                            this.requestCallback.listener.holder.subColItemDyIv.setBackgroundDrawable(gd);
                            ((RecSubColumn.RecSubsBean) this.requestCallback.listener.list.get(i)).setIsSubscribed(true);
                        }

                        // Concatenating with "" turns a null message into the text "null" rather
                        // than passing null to the toast.
                        ToastUtils.show("" + subscribeBean.getCids().get(i).getMsg());
                        // postSticky keeps each event for subscribers that register later. One
                        // pair of events is posted per successful cid, carrying that cid and the
                        // response type.
                        EventBus.getDefault().postSticky(new CommonParams.TextFlagPair(this.requestCallback.type, true));
                        EventBus.getDefault().postSticky(new CommonParams.SubscribeResultEvent(true, subscribeBean.getCids().get(i).getCid(), subscribeBean.getType()));
                    } else {
                        // Request failed: revert the flag and let the click handler run again
                        RecSubColumn.RecSubsBean bean1 = this.requestCallback.listener.bean;
                        // The flag is read from listener.bean, the bean of the clicked row, not
                        // from list.get(i). performClick then runs the button's click listener
                        // again on this thread, once for each failed cid.
                        bean1.setIsSubscribed(!bean1.isSubscribed());
                        this.requestCallback.listener.holder.subColItemDyIv.performClick();
                    }
                }
            }

        }
    }

    /**
     * A failed subscribe request is dropped: the button and beans stay as they were, and no toast
     * or event is posted.
     */
    @Override
    public void onError(String msg) {
    }

    @Override
    public void onStart() {
    }
}
