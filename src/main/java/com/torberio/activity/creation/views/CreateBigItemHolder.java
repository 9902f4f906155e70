/*
 * Holds the child views of one list row that has a single image view. The row also carries title,
 * time, status and count texts, a more icon, an audit hint, a draft check box, and an author strip
 * with avatar, nick name, publish time and follow controls. The constructor fills every annotated
 * field from the row view through ButterKnife, which runs CreateBigItemHolder_ViewBinding for this
 * class.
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

public class CreateBigItemHolder extends RecyclerView.ViewHolder {
    /**
     * The annotated fields must stay non-private, because the binding class writes them directly
     * from the same package.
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

    @BindView(R.id.image)
    public ImageView image;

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

    public CreateBigItemHolder(View itemView) {
        super(itemView);
        // If any annotated id is missing from itemView, construction throws. The returned Unbinder
        // is not stored, so the fields stay set for the whole life of the holder.
        ButterKnife.bind(this, itemView);
    }
}
