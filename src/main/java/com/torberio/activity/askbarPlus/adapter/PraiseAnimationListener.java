/*
 * Shows dianzanTv while the praise animation runs and hides it when the animation ends, reaching
 * the view through the callback's click listener and its holder.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.view.View;
import android.view.animation.Animation;

class PraiseAnimationListener implements Animation.AnimationListener {

    final PraiseResponseCallback praiseResponseCallback;

    PraiseAnimationListener(PraiseResponseCallback praiseResponseCallback) {
        this.praiseResponseCallback = praiseResponseCallback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        praiseResponseCallback.commentPraiseClickListener.holder.dianzanTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Hiding the view and clearing its animation returns dianzanTv to the gone state that getView
     * sets on each bind.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        praiseResponseCallback.commentPraiseClickListener.holder.dianzanTv.setVisibility(View.GONE);
        praiseResponseCallback.commentPraiseClickListener.holder.dianzanTv.clearAnimation();
    }
}
