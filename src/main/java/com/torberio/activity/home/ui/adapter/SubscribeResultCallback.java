/*
 * Handles the server reply to a subscribe or unsubscribe request made from a recommendation row.
 * onSuccess decodes and parses the reply into a FolSubscribeBean. For each successful cid, it
 * restyles the row's subscribe text, sets the subscribed flag on the matching list entry, shows a
 * toast and posts two sticky EventBus events. Each failed cid gets a toast only. onStart and
 * onError do nothing, so a failed request leaves the row unchanged and shows no message.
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

/**
 * Handles the reply to a subscribe or unsubscribe request. The nonce and device id go
 * unchanged to StringUtils.decodeResult together with the reply.
 */
class SubscribeResultCallback implements ResultCallback<String> {
    /**
     * Reached through clickListener for the holder to restyle, the adapter's context and theme
     * color, and the list of entries whose flags are updated.
     */
    final SubscribeCallback callback;
    final String nonce;
    final String deviceId;

    SubscribeResultCallback(SubscribeCallback callback, String nonce, String deviceId) {
        this.callback = callback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    /**
     * No loading state is shown when the request begins.
     */
    @Override
    public void onStart() {
    }

    /**
     * An empty reply, a reply that parses to null, or one without a cid list is ignored silently.
     */
    @Override
    public void onSuccess(String result) {
        if (!StringUtils.isEmpty(result)) {
            FolSubscribeBean folSubscribeBean = FolSubscribeBean.objectFromData(StringUtils.decodeResult(this.nonce, this.deviceId, result));
            if (folSubscribeBean != null && folSubscribeBean.getCids() != null) {
                // Index i is used for both the reply's cid list and clickListener.list. Both lists
                // must be in the same order, and list must be at least as long.
                for (int i = 0; i < folSubscribeBean.getCids().size(); i++) {
                    // A successful cid restyles the one subColItemDyIv of this holder. When
                    // several cids succeed, the same view is rewritten each time, and the last
                    // one's styling stays.
                    if (folSubscribeBean.getCids().get(i).isSuccess()) {
                        // Type "0" resets the text to the theme color with a theme-colored border
                        // and marks the entry not subscribed. Any other type greys the text and
                        // border and marks it subscribed.
                        if (folSubscribeBean.getType().equals("0")) {
                            this.callback.clickListener.holder.subColItemDyIv.setText(this.callback.clickListener.adapter.context.getResources().getString(R.string.sub_jdy));
                            this.callback.clickListener.holder.subColItemDyIv.setTextColor(this.callback.clickListener.adapter.themeColor);
                            // The background is cast to GradientDrawable and its stroke changed in
                            // place, so the view's background must be a GradientDrawable. The
                            // stroke width is 1 dp converted to pixels.
                            GradientDrawable gradientDrawable = (GradientDrawable) this.callback.clickListener.holder.subColItemDyIv.getBackground();
                            gradientDrawable.setStroke(DensityUtils.dip2px(this.callback.clickListener.adapter.context, 1.0f), this.callback.clickListener.adapter.themeColor);
                            this.callback.clickListener.holder.subColItemDyIv.setBackgroundDrawable(gradientDrawable);
                            ((RecSubColumn.RecSubsBean) this.callback.clickListener.list.get(i)).setIsSubscribed(false);
                        } else {
                            this.callback.clickListener.holder.subColItemDyIv.setText(this.callback.clickListener.adapter.context.getResources().getString(R.string.sub_ydy));
                            this.callback.clickListener.holder.subColItemDyIv.setTextColor(this.callback.clickListener.adapter.context.getResources().getColor(R.color.text_color_999));
                            GradientDrawable gradientDrawable2 = (GradientDrawable) this.callback.clickListener.holder.subColItemDyIv.getBackground();
                            gradientDrawable2.setStroke(DensityUtils.dip2px(this.callback.clickListener.adapter.context, 1.0f), this.callback.clickListener.adapter.context.getResources().getColor(R.color.text_color_aaa));
                            this.callback.clickListener.holder.subColItemDyIv.setBackgroundDrawable(gradientDrawable2);
                            ((RecSubColumn.RecSubsBean) this.callback.clickListener.list.get(i)).setIsSubscribed(true);
                        }
                        // Concatenating with "" turns a null message into the text "null" rather
                        // than throwing.
                        ToastUtils.show("" + folSubscribeBean.getCids().get(i).getMsg());
                        // Sticky posts are kept by EventBus and also delivered to subscribers that
                        // register later. The type comes from the SubscribeCallback, not from the
                        // reply.
                        EventBus.getDefault().postSticky(new CommonParams.TextFlagPair(this.callback.type, true));
                        // Reports success for this cid together with the reply's type, so
                        // listeners can tell subscribe from unsubscribe.
                        EventBus.getDefault().postSticky(new CommonParams.SubscribeResultEvent(true, folSubscribeBean.getCids().get(i).getCid(), folSubscribeBean.getType()));
                    } else {
                        // Falls back to a fixed message when the server gives none.
                        ToastUtils.show(!StringUtils.isEmpty(folSubscribeBean.getCids().get(i).getMsg()) ? folSubscribeBean.getCids().get(i).getMsg() : "订阅失败");
                    }
                }
            }
        }
    }

    /**
     * Errors are swallowed: the row keeps its previous state and the user sees no toast.
     */
    @Override
    public void onError(String error) {
    }
}
