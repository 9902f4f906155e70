package com.torberio.activity.askbarPlus.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;

/**
 * Handles the server reply to a praise tap. On success it updates the row while the row still
 * shows that comment, and stores the comment locally, so later binds and taps treat it as praised.
 */
class PraiseResponseCallback implements ResultCallback<EventResponse> {
    final CommentPraiseClickListener commentPraiseClickListener;

    PraiseResponseCallback(CommentPraiseClickListener commentPraiseClickListener) {
        this.commentPraiseClickListener = commentPraiseClickListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(EventResponse response) {
        ToastUtils.show(commentPraiseClickListener.adapter.context.getString(R.string.base_operator_fail));
    }

    @Override
    public void onSuccess(EventResponse response) {
        // 评论点赞成功
        if (response == null || !response.isSuccess()) {
            // A null or failed response shows the same failure toast as an error.
            onError(null);
            return;
        }
        try {
            float f = response.getCountPraise();
            // The item keeps the rounded count, for example 12.6 becomes 13, while the label below
            // formats the unrounded value.
            commentPraiseClickListener.item.setCountPraise(Math.round(f));
            // A row recycled to another comment since the tap is left alone; this comment's row
            // reads the count and the local record on its next bind.
            if (commentPraiseClickListener.holder.newcommentGreatCount != null
                    && commentPraiseClickListener.holder.commentPriseLl.getTag() == commentPraiseClickListener.item) {
                commentPraiseClickListener.holder.newcommentGreatImage.setVisibility(View.GONE);
                commentPraiseClickListener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(commentPraiseClickListener.adapter.context,
                        R.anim.dianzan);
                animation.setAnimationListener(new PraiseAnimationListener(this));
                commentPraiseClickListener.holder.dianzanTv.startAnimation(animation);
                commentPraiseClickListener.holder.newcommentGreatCount
                        .setTextColor(commentPraiseClickListener.adapter.themeColor);

                commentPraiseClickListener.holder.newcommentGreatCount.setText(StringUtils.formatCount(f));
            }
            // This local record is what getView and the click check later use to treat the comment
            // as already praised.
            commentPraiseClickListener.adapter.newsCommentDao.insert(commentPraiseClickListener.item);
        } catch (Exception e) {
            // Any exception here, including one from the insert, ends in the same failure toast.
            onError(null);
        }
    }
}
