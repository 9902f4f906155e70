/*
 * Binds the view fields of one TopicColumnDetailAdapter.ViewHolder to the child views of an
 * inflated discussion row, and clears them again. The constructor looks up each resource id under
 * source, casts the view to the class given and stores it in the holder field of the same name.
 * unbind sets every one of those fields back to null. Each binding can be unbound only once,
 * because the second call finds target already null and throws.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.common.watchImages.PhotoView;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.MoreTextView2;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class TopicColumnDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled; unbind reads it once and then sets it to null, so this
     * binding cannot clear anything again.
     */
    private TopicColumnDetailAdapter.ViewHolder target;

    /**
     * Every lookup uses findRequiredView or findRequiredViewAsType, which fails with an exception
     * if the id is missing under source. The row layout must therefore contain every id listed
     * here. The quoted string names the field in that error message.
     */
    public TopicColumnDetailAdapter$ViewHolder_ViewBinding(TopicColumnDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // The class argument must match the declared type of the holder field, because the found
        // view is cast to that class before it is assigned.
        target.imgTopicDiscussFace = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'", CircleImageView.class);
        target.tvTopicDicussName = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'", TextView.class);
        target.tvTopicDiscussDate = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'", TextView.class);
        // Fetched as a plain View with no cast, so any widget at this id is accepted.
        target.viewAskbarPlusLine = Utils.findRequiredView(source, R.id.view_topic_discuss_bottom_line, "field 'viewAskbarPlusLine'");
        target.llTopicDiscussGreat = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'", LinearLayout.class);
        target.tvTopicDiscussGreatCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'", TextView.class);
        target.tvTopicDiscussDianzan1 = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'", TextView.class);
        target.imgTopicDiscussGreatImage = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'", ImageView.class);
        target.imgTopicDiscussCancelImage = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'", ImageView.class);
        target.tvTopicDiscussCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'", TextView.class);
        target.imgTopicDiscussCommentImage = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'", ImageView.class);
        target.llTopicDiscussImages = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'", LinearLayout.class);
        target.imgTopicDiscussOnePic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'", ImageView.class);
        target.llTopicDiscussTwo = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'", LinearLayout.class);
        target.imgTopicDiscussTow1Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'", ImageView.class);
        target.imgTopicDiscussTow2Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'", ImageView.class);
        target.llTopicDiscussThree = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'", LinearLayout.class);
        // The three tiles of the three-picture grid are PhotoView, unlike the ImageView tiles of
        // the one- and two-picture layouts, so a different widget class at these ids fails the
        // cast.
        target.imgTopicDiscussThree1Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'", PhotoView.class);
        target.imgTopicDiscussThree2Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'", PhotoView.class);
        target.imgTopicDiscussThree3Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'", PhotoView.class);
        target.tvTopicContentMore = Utils.findRequiredViewAsType(source, R.id.tv_topic_content_more, "field 'tvTopicContentMore'", TypefaceTextViewInCircle.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", MoreTextView2.class);
    }

    @Override
    public void unbind() {
        // Copied into a local first, so the holder's fields can still be reached after this.target
        // is cleared on the next lines.
        TopicColumnDetailAdapter.ViewHolder target = this.target;
        // A repeated unbind fails loudly here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to this row's views; the same fields
        // are assigned in the constructor.
        target.imgTopicDiscussFace = null;
        target.tvTopicDicussName = null;
        target.tvTopicDiscussDate = null;
        target.viewAskbarPlusLine = null;
        target.llTopicDiscussGreat = null;
        target.tvTopicDiscussGreatCount = null;
        target.tvTopicDiscussDianzan1 = null;
        target.imgTopicDiscussGreatImage = null;
        target.imgTopicDiscussCancelImage = null;
        target.tvTopicDiscussCommentCount = null;
        target.imgTopicDiscussCommentImage = null;
        target.llTopicDiscussImages = null;
        target.imgTopicDiscussOnePic = null;
        target.llTopicDiscussTwo = null;
        target.imgTopicDiscussTow1Pic = null;
        target.imgTopicDiscussTow2Pic = null;
        target.llTopicDiscussThree = null;
        target.imgTopicDiscussThree1Pic = null;
        target.imgTopicDiscussThree2Pic = null;
        target.imgTopicDiscussThree3Pic = null;
        target.tvTopicContentMore = null;
        target.moreTv = null;
    }
}
