/*
 * Binds the views of the comment bottom-sheet layout to the fields of a
 * CommentBaseActivity.ViewHolder by resource id, and sends clicks on eight of them to the holder's
 * onClick through debounced listeners. The constructor looks up every view inside the given source
 * view and throws if an id is missing or the view has the wrong type. The private View fields keep
 * the clickable views so that unbind can detach their listeners after it clears the holder's typed
 * fields. unbind works once per binding; a second call throws.
 */
package com.torberio.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

public class CommentBaseActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value here is what marks the
   * binding as already cleared.
   */
  private CommentBaseActivity.ViewHolder target;

  /**
   * Untyped copies of the clickable views, kept apart from the holder's fields so that unbind can
   * still reach them after those fields are nulled.
   */
  private View viewCommentBtnLeft;

  private View viewCommentTitleText;

  private View viewCommentBtnRight;

  private View viewCommentInitEdit;

  private View viewBtnSpeech;

  private View viewBtnKey;

  private View viewRightBottomSubmit;

  private View viewBtnStartSpeech;

  /**
   * Every id looked up below must exist in source; the description strings passed to Utils only
   * feed the exception message when a lookup or cast fails.
   */
  public CommentBaseActivity$ViewHolder_ViewBinding(final CommentBaseActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    // Lookup and cast are separate steps here because the same view is stored twice: typed in the
    // holder and untyped in the local field for unbinding.
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    viewCommentBtnLeft = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.onClick, which picks its action by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    viewCommentTitleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    viewCommentBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = Utils.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'", TypefaceEditText.class);
    viewCommentInitEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling need only the combined lookup-and-cast.
    target.bottom_new_style_layout = Utils.findRequiredViewAsType(source, R.id.bottom_new_style_layout, "field 'bottom_new_style_layout'", RelativeLayout.class);
    target.bottom_speech_layout = Utils.findRequiredViewAsType(source, R.id.bottom_speech_layout, "field 'bottom_speech_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speech, "field 'btn_speech' and method 'onClick'");
    target.btn_speech = Utils.castView(view, R.id.btn_speech, "field 'btn_speech'", ImageView.class);
    viewBtnSpeech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key, "field 'btn_key' and method 'onClick'");
    target.btn_key = Utils.castView(view, R.id.btn_key, "field 'btn_key'", ImageView.class);
    viewBtnKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_bottom_submit, "field 'right_bottom_submit' and method 'onClick'");
    target.right_bottom_submit = Utils.castView(view, R.id.right_bottom_submit, "field 'right_bottom_submit'", TypefaceTextView.class);
    viewRightBottomSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_speech, "field 'btn_start_speech' and method 'onClick'");
    target.btn_start_speech = Utils.castView(view, R.id.btn_start_speech, "field 'btn_start_speech'", ImageView.class);
    viewBtnStartSpeech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_start_speech = Utils.findRequiredViewAsType(source, R.id.tv_start_speech, "field 'tv_start_speech'", TypefaceTextView.class);
    target.speech_bo = Utils.findRequiredViewAsType(source, R.id.speech_bo, "field 'speech_bo'", ImageView.class);
    target.CommentHeader = Utils.findRequiredViewAsType(source, R.id.CommentHeader, "field 'CommentHeader'", LinearLayout.class);
    target.edit_parent_layout = Utils.findRequiredViewAsType(source, R.id.edit_parent_layout, "field 'edit_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentBaseActivity.ViewHolder target = this.target;
    // Guards against a double unbind: the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields so that any later call fails at the guard above.
    this.target = null;

    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.bottom_new_style_layout = null;
    target.bottom_speech_layout = null;
    target.btn_speech = null;
    target.btn_key = null;
    target.right_bottom_submit = null;
    target.btn_start_speech = null;
    target.tv_start_speech = null;
    target.speech_bo = null;
    target.CommentHeader = null;
    target.edit_parent_layout = null;

    // Removing each listener breaks the link from the view back to the anonymous listener and,
    // through it, to the holder.
    viewCommentBtnLeft.setOnClickListener(null);
    viewCommentBtnLeft = null;
    viewCommentTitleText.setOnClickListener(null);
    viewCommentTitleText = null;
    viewCommentBtnRight.setOnClickListener(null);
    viewCommentBtnRight = null;
    viewCommentInitEdit.setOnClickListener(null);
    viewCommentInitEdit = null;
    viewBtnSpeech.setOnClickListener(null);
    viewBtnSpeech = null;
    viewBtnKey.setOnClickListener(null);
    viewBtnKey = null;
    viewRightBottomSubmit.setOnClickListener(null);
    viewRightBottomSubmit = null;
    viewBtnStartSpeech.setOnClickListener(null);
    viewBtnStartSpeech = null;
  }
}
