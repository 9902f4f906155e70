/*
 * Connects FollowViewPagerListActivity to its layout for ButterKnife. The constructor looks up
 * each bound view in source, stores it in the activity's fields, and routes clicks on the back
 * icon and both tab labels to the activity's onClick. unbind reverses this and may be called only
 * once.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;

public class FollowViewPagerListActivity_ViewBinding implements Unbinder {
  private FollowViewPagerListActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can still detach their
   * listeners after it has nulled the activity's fields.
   */
  private View viewLeftBack;

  private View viewMyFollowUser;

  private View viewMyFollowReporter;

  public FollowViewPagerListActivity_ViewBinding(final FollowViewPagerListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with IllegalStateException naming the field when an id is missing
    // from source, and castView fails if the view has another type, so the layout must contain
    // each id with a matching type.
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    viewLeftBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_follow_user, "field 'my_follow_user' and method 'onClick'");
    target.my_follow_user = Utils.castView(view, R.id.my_follow_user, "field 'my_follow_user'", TextView.class);
    viewMyFollowUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_follow_user_view = Utils.findRequiredView(source, R.id.my_follow_user_view, "field 'my_follow_user_view'");
    view = Utils.findRequiredView(source, R.id.my_follow_reporter, "field 'my_follow_reporter' and method 'onClick'");
    target.my_follow_reporter = Utils.castView(view, R.id.my_follow_reporter, "field 'my_follow_reporter'", TextView.class);
    viewMyFollowReporter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reporter_view = Utils.findRequiredView(source, R.id.reporter_view, "field 'reporter_view'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    FollowViewPagerListActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.top_layout = null;
    target.left_back = null;
    target.my_follow_user = null;
    target.my_follow_user_view = null;
    target.my_follow_reporter = null;
    target.reporter_view = null;
    target.viewPager = null;

    // Removing each listener drops the reference that the listener's anonymous class holds to the
    // activity.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewMyFollowUser.setOnClickListener(null);
    viewMyFollowUser = null;
    viewMyFollowReporter.setOnClickListener(null);
    viewMyFollowReporter = null;
  }
}
