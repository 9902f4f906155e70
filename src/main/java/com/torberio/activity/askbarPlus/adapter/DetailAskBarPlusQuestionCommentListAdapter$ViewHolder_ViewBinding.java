/*
 * Connects a comment row's ViewHolder to its views: the constructor looks up each id in the row
 * view and stores the typed view in the matching holder field, and unbind sets every field back to
 * null. The lookups use ButterKnife's required-view helpers, so a missing id or a view of the
 * wrong type stops the constructor with an exception that names the field. The holder is kept only
 * so unbind can reach it, and unbind can succeed once.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class DetailAskBarPlusQuestionCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DetailAskBarPlusQuestionCommentListAdapter.ViewHolder holder;

  /**
   * source is the inflated row, and every id listed below must exist in it.
   */
  public DetailAskBarPlusQuestionCommentListAdapter$ViewHolder_ViewBinding(
      DetailAskBarPlusQuestionCommentListAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // The quoted field text appears only in the error message raised when the view is missing or
    // has another type.
    holder.commentListHeader = Utils.findRequiredViewAsType(source, R.id.comment_list_header, "field 'commentListHeader'", TextView.class);
    holder.flCommentHead = Utils.findRequiredViewAsType(source, R.id.fl_comment_head, "field 'flCommentHead'", LinearLayout.class);
    // Dividers are fetched as plain View, so no type is checked for them.
    holder.commentHeadDivider = Utils.findRequiredView(source, R.id.comment_head_divider, "field 'commentHeadDivider'");
    holder.commentHeadLeftIcon = Utils.findRequiredViewAsType(source, R.id.comment_head_left_icon, "field 'commentHeadLeftIcon'", CircleImageView.class);
    // Several text fields are typed as TypefaceTextViewInCircle, so the layout must use that class
    // for these ids or the type check fails.
    holder.textNewcommentAuthor = Utils.findRequiredViewAsType(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'", TypefaceTextViewInCircle.class);
    holder.imgAuthorFlag = Utils.findRequiredViewAsType(source, R.id.img_author_flag, "field 'imgAuthorFlag'", ImageView.class);
    holder.textNewcommentTime = Utils.findRequiredViewAsType(source, R.id.text_newcomment_time, "field 'textNewcommentTime'", TypefaceTextViewInCircle.class);
    holder.newcommentGreatCount = Utils.findRequiredViewAsType(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'", TypefaceTextViewInCircle.class);
    holder.dianzanTv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzanTv'", TypefaceTextViewInCircle.class);
    holder.newcommentGreatImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'", ImageView.class);
    holder.newcommentGreatCancleImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'", ImageView.class);
    holder.commentPriseLl = Utils.findRequiredViewAsType(source, R.id.comment_prise_ll, "field 'commentPriseLl'", LinearLayout.class);
    holder.textNewcommentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_content, "field 'textNewcommentContent'", TypefaceTextViewInCircle.class);
    holder.imgAuthorParentFlag = Utils.findRequiredViewAsType(source, R.id.img_author_parent_flag, "field 'imgAuthorParentFlag'", ImageView.class);
    holder.textNewcommentParentUserName = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentUserName, "field 'textNewcommentParentUserName'", TypefaceTextViewInCircle.class);
    holder.textNewcommentParentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentContent, "field 'textNewcommentParentContent'", TypefaceTextViewInCircle.class);
    holder.llParentComment = Utils.findRequiredViewAsType(source, R.id.ll_parent_comment, "field 'llParentComment'", LinearLayout.class);
    holder.llCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_comment_content, "field 'llCommentContent'", LinearLayout.class);
    holder.commentBottomDivider = Utils.findRequiredView(source, R.id.comment_bottom_divider, "field 'commentBottomDivider'");
    holder.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    holder.img_bj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'img_bj'", ImageView.class);
    holder.text_newcomment_report = Utils.findRequiredViewAsType(source, R.id.text_newcomment_report, "field 'text_newcomment_report'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailAskBarPlusQuestionCommentListAdapter.ViewHolder holder = this.holder;
    // Calling unbind twice ends here with an exception.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first sends any later unbind down the throw path.
    this.holder = null;

    // Nulling each field releases the views; PraiseResponseCallback checks newcommentGreatCount
    // for null before it touches a row.
    holder.commentListHeader = null;
    holder.flCommentHead = null;
    holder.commentHeadDivider = null;
    holder.commentHeadLeftIcon = null;
    holder.textNewcommentAuthor = null;
    holder.imgAuthorFlag = null;
    holder.textNewcommentTime = null;
    holder.newcommentGreatCount = null;
    holder.dianzanTv = null;
    holder.newcommentGreatImage = null;
    holder.newcommentGreatCancleImage = null;
    holder.commentPriseLl = null;
    holder.textNewcommentContent = null;
    holder.imgAuthorParentFlag = null;
    holder.textNewcommentParentUserName = null;
    holder.textNewcommentParentContent = null;
    holder.llParentComment = null;
    holder.llCommentContent = null;
    holder.commentBottomDivider = null;
    holder.delete = null;
    holder.img_bj = null;
    holder.text_newcomment_report = null;
  }
}
