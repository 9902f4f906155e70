/*
 * Holds the child views of a list row that has two images, left_image and right_image. The row
 * also has the same title, time, status, counts, more icon, audit hint, draft check box and author
 * strip as the other row holders. The constructor binds every annotated field from the row view
 * via ButterKnife, which locates CreateNormalItemHolder_ViewBinding to do the lookups.
 */
package com.torberio.activity.creation.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;

public class CreateNormalItemHolder extends RecyclerView.ViewHolder {
    /**
     * Each field is assigned by the binding class from the same package, so none of them may be
     * private.
     */
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.status)
    public TextView status;

    @BindView(R.id.readcount)
    public TextView readcount;

    @BindView(R.id.comment)
    public TextView comment;

    @BindView(R.id.like)
    public TextView like;

    @BindView(R.id.more)
    public ImageView more;

    /**
     * These are the only two fields not shared with the single-image and three-picture holders.
     * Both ids must exist in any layout used with this holder.
     */
    @BindView(R.id.left_image)
    public ImageView left_image;
    @BindView(R.id.right_image)
    public ImageView right_image;

    @BindView(R.id.audit_hint)
    public TextView audit_hint;

    @BindView(R.id.draft_button)
    public CheckBox draft_button;

    @BindView(R.id.count_layout)
    public LinearLayout count_layout;

    @BindView(R.id.user_header)
    public ImageView user_header;

    @BindView(R.id.nick_name)
    public TextView nick_name;

    @BindView(R.id.user_publish_time)
    public TextView user_publish_time;

    @BindView(R.id.follow_tv)
    public TextView follow_tv;

    @BindView(R.id.follow_layout)
    public RelativeLayout follow_layout;

    @BindView(R.id.user_header_layout)
    public LinearLayout user_header_layout;

    public CreateNormalItemHolder(View itemView) {
        super(itemView);
        // A missing or mistyped view makes this call throw, so the holder cannot be built from an
        // unrelated layout. The Unbinder it returns is discarded.
        ButterKnife.bind(this, itemView);
    }
}
