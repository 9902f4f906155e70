/*
 * Connects FeedBackActivity's annotated view fields to views in the inflated source view and sends
 * clicks on the back image and the submit button to target.onClick. The click listeners are
 * debouncing ones, which drop a click that comes right after another. unbind clears both the
 * fields and the listeners.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Holds the two clickable views so that unbind can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View viewImgLeftNavagationBack;

  private View viewBtnFeedbackCommit;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    viewImgLeftNavagationBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'", TypefaceEditText.class);
    target.tvFeedbackWordnum = Utils.findRequiredViewAsType(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit' and method 'onClick'");
    target.btnFeedbackCommit = Utils.castView(view, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'", Button.class);
    viewBtnFeedbackCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTitleTb'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftNavagationBack = null;
    target.edtFeedbackContent = null;
    target.tvFeedbackWordnum = null;
    target.btnFeedbackCommit = null;
    target.mTitleTb = null;

    // The listeners are removed through the held views, because the target's fields were nulled
    // just above.
    viewImgLeftNavagationBack.setOnClickListener(null);
    viewImgLeftNavagationBack = null;
    viewBtnFeedbackCommit.setOnClickListener(null);
    viewBtnFeedbackCommit = null;
  }
}
