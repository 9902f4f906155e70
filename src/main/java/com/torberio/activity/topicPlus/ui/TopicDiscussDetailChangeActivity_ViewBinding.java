/*
 * Wires the change-discuss activity's views to its fields and sends clicks on four of them to the
 * activity's single onClick. The constructor finds each required view in the given source view and
 * casts it to the field's type. For each clickable view, it keeps the view in a private field and
 * attaches a debouncing listener that forwards to target.onClick. unbind may run only once: it
 * nulls the activity's view fields, then detaches and drops the four saved listeners, so clicks
 * after teardown no longer reach the activity.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TopicDiscussDetailChangeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TopicDiscussDetailChangeActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the three View fields below
   * follow the same pattern.
   */
  private View viewDetailSure;

  private View viewDetailUrl;

  private View viewDetailName;

  private View viewDetailBack;

  public TopicDiscussDetailChangeActivity_ViewBinding(
      final TopicDiscussDetailChangeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the lookup result is held here, cast into the target field,
    // saved, and given a listener.
    View view;
    target.detailTitleTv =
        Utils.findRequiredViewAsType(
            source, R.id.discuss_change_title_tv, "field 'detailTitleTv'", TextView.class);
    target.detailContentTv =
        Utils.findRequiredViewAsType(
            source, R.id.discuss_change_content_et, "field 'detailContentTv'", EditText.class);
    target.detailHomeTitleTv =
        Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'detailHomeTitleTv'", TextView.class);
    // Found as a plain View first so the same object can both be cast into the field and receive a
    // click listener; the description string names both uses for the error raised when the id is
    // missing.
    view =
        Utils.findRequiredView(
            source, R.id.img_right_galley, "field 'detailSureTv' and method 'onClick'");
    // castView checks the found view against TextView and reports this field description if it
    // does not match.
    target.detailSureTv = Utils.castView(view, R.id.img_right_galley, "field 'detailSureTv'", TextView.class);
    viewDetailSure = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick once; the
    // clicked view is passed through so onClick can switch on its id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.discuss_change_url_iv, "field 'detailUrlIv' and method 'onClick'");
    target.detailUrlIv =
        Utils.castView(view, R.id.discuss_change_url_iv, "field 'detailUrlIv'", ImageView.class);
    viewDetailUrl = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.detailUrlRv =
        Utils.findRequiredViewAsType(
            source, R.id.discuss_change_url_rv, "field 'detailUrlRv'", RecyclerView.class);
    view =
        Utils.findRequiredView(
            source, R.id.discuss_change_name_rb, "field 'detailNameRb' and method 'onClick'");
    target.detailNameRb =
        Utils.castView(
            view,
            R.id.discuss_change_name_rb,
            "field 'detailNameRb'",
            RadioButton.class);
    viewDetailName = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Bound as a plain View, so no cast is needed.
    target.detailLineV =
        Utils.findRequiredView(source, R.id.discuss_change_lines_v, "field 'detailLineV'");
    view =
        Utils.findRequiredView(
            source, R.id.topic_discuss_detail_back_iv, "field 'detailBackIv' and method 'onClick'");
    target.detailBackIv =
        Utils.castView(
            view,
            R.id.topic_discuss_detail_back_iv,
            "field 'detailBackIv'",
            ImageView.class);
    viewDetailBack = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind() {
    TopicDiscussDetailChangeActivity target = this.target;
    // The target is copied into a local before this.target is cleared, so the activity's fields
    // below can still be nulled through it.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.detailTitleTv = null;
    target.detailContentTv = null;
    target.detailHomeTitleTv = null;
    target.detailSureTv = null;
    target.detailUrlIv = null;
    target.detailUrlRv = null;
    target.detailNameRb = null;
    target.detailLineV = null;
    target.detailBackIv = null;

    // Listeners are removed through the saved views because the target's fields were just set to
    // null.
    viewDetailSure.setOnClickListener(null);
    viewDetailSure = null;
    viewDetailUrl.setOnClickListener(null);
    viewDetailUrl = null;
    viewDetailName.setOnClickListener(null);
    viewDetailName = null;
    viewDetailBack.setOnClickListener(null);
    viewDetailBack = null;
  }
}
