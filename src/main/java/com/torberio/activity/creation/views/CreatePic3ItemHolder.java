/*
 * Holds the child views of a list row with three pictures. Each picture is an ImageView, pic1 to
 * pic3, and each has a matching RatioFrameLayout, pic_layout1 to pic_layout3. The row also has the
 * common title, time, status, counts, more icon, audit hint, draft check box and author strip. The
 * constructor fills all twenty-two annotated fields through ButterKnife, which applies
 * CreatePic3ItemHolder_ViewBinding to this holder.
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
import com.torberio.activity.view.RatioFrameLayout;

public class CreatePic3ItemHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are public so the binding class can assign them without reflection, and so other
     * code can read them to fill in the row.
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
     * The three images are separate fields, not an array, so any code that handles them by index
     * must map 1, 2 and 3 to these names itself.
     */
    @BindView(R.id.pic1)
    public ImageView pic1;
    @BindView(R.id.pic2)
    public ImageView pic2;
    @BindView(R.id.pic3)
    public ImageView pic3;

    @BindView(R.id.audit_hint)
    public TextView audit_hint;

    @BindView(R.id.draft_button)
    public CheckBox draft_button;

    @BindView(R.id.count_layout)
    public LinearLayout count_layout;

    /**
     * These fields are typed as the project's RatioFrameLayout, so the views at these ids must be
     * that class or a subclass, or binding throws.
     */
    @BindView(R.id.pic_layout1)
    public RatioFrameLayout pic_layout1;
    @BindView(R.id.pic_layout2)
    public RatioFrameLayout pic_layout2;
    @BindView(R.id.pic_layout3)
    public RatioFrameLayout pic_layout3;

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

    public CreatePic3ItemHolder(View itemView) {
        super(itemView);
        // Construction fails with an exception if the row layout lacks any of the annotated ids.
        // The Unbinder returned here is not kept.
        ButterKnife.bind(this, itemView);
    }
}
