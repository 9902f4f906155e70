/*
 * Connects SelectPictureActivity's annotated fields and click method to its views: the constructor
 * finds each view by id, stores it in the target's field and routes cancel and OK clicks to
 * OnClick, and unbind undoes this.
 */
package com.torberio.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {
  private SelectPictureActivity target;

  private View selectedImgCancelView;

  private View selectedImgOkView;

  public SelectPictureActivity_ViewBinding(final SelectPictureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.selected_img_cancel, "field 'selectedImgCancel' and method 'OnClick'");
    target.selectedImgCancel = Utils.castView(view, R.id.selected_img_cancel, "field 'selectedImgCancel'", TextView.class);
    selectedImgCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_img_ok, "field 'selectedImgOk' and method 'OnClick'");
    target.selectedImgOk = Utils.castView(view, R.id.selected_img_ok, "field 'selectedImgOk'", TextView.class);
    selectedImgOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.imgSelectedImage = Utils.findRequiredViewAsType(source, R.id.img_selected_image, "field 'imgSelectedImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPictureActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedImgCancel = null;
    target.selectedImgOk = null;
    target.imgSelectedImage = null;

    // Listeners are removed through the stored view references, which stay set until this point
    // even though the target's fields are already null.
    selectedImgCancelView.setOnClickListener(null);
    selectedImgCancelView = null;
    selectedImgOkView.setOnClickListener(null);
    selectedImgOkView = null;
  }
}
