package com.torberio.activity.comment.adapter;

import android.view.View;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.digital.callback.ResultCallback;

/**
 * Handles the server reply to a praise request and updates the row held by its
 * CommentPraiseClickListener while that row still shows the praised comment.
 */
class PraiseCallback implements ResultCallback<EventResponse> {
    /**
     * Gives access to the adapter, the holder and the item captured when the row was bound.
     */
    final CommentPraiseClickListener listener;

    PraiseCallback(CommentPraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(EventResponse eventResponse) {
        // A null reply and a reply that reports failure both end in the failure toast below.
        if (eventResponse != null && eventResponse.isSuccess()) {
            try {
                int count = eventResponse.getCountPraise();
                // The item's count is updated even if the holder has since been reused, so the
                // next bind of that item shows the server's number.
                listener.item.setCountPraise(count);

                // The view is changed only while the holder's tag is still this exact item. A
                // holder recycled for another comment is left alone.
                if (((CommentAdapterNew.ViewHolder) listener.holder).newcommentGreatCount != null
                        && ((CommentAdapterNew.ViewHolder) listener.holder).commentPriseFl.getTag() == listener.item) {
                    ((CommentAdapterNew.ViewHolder) listener.holder).newcommentGreatImage.setVisibility(View.GONE);
                    ((CommentAdapterNew.ViewHolder) listener.holder).newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                    ((CommentAdapterNew.ViewHolder) listener.holder).newcommentGreatCount.setTextColor(listener.adapter.textColor);
                    // A count of zero or less does not make the count visible. The text is still
                    // set below.
                    if (count > 0) {
                        if (((CommentAdapterNew.ViewHolder) listener.holder).newcommentGreatCount.getVisibility() != View.VISIBLE) {
                            ((CommentAdapterNew.ViewHolder) listener.holder).newcommentGreatCount.setVisibility(View.VISIBLE);
                        }
                    }
                    ((CommentAdapterNew.ViewHolder) listener.holder).newcommentGreatCount.setText(count + "");

                }
                //向本地点赞库添加该评论
                listener.adapter.praiseStore.insert(listener.item);


            } catch (Exception e) {
                // Any exception thrown while updating counts as a failure. If it happens before
                // the insert, the comment is not recorded as praised.
                ToastUtils.show(listener.adapter.context.getString(R.string.base_operator_fail));

            }
        } else {

            ToastUtils.show(listener.adapter.context.getString(R.string.base_operator_fail));
        }
    }

    @Override
    public void onError(EventResponse response) {
        // An error reply only shows the failure toast. The item, the row and the store are left
        // unchanged.
        ToastUtils.show(listener.adapter.context.getString(R.string.base_operator_fail));

    }


}
