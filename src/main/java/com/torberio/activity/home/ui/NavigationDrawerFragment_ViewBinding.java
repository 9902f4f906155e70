/*
 * Binds the navigation drawer fragment's views: the layout, the avatar and its background, the
 * nickname, score and remuneration texts, the drawer list, the share entries and labels, and the
 * audit and header shadow views. Six of them also get a debouncing click listener that passes the
 * tapped view to the fragment's one onClick method. The matching View fields keep those six so
 * unbind can detach their listeners after nulling all fourteen fragment fields; a second unbind
 * throws.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  /**
   * Each of these six fields holds a clickable view only so unbind can remove its listener; they
   * are separate from the fragment's own fields.
   */
  private View loginHeadLeftView;

  private View titleNicknameLeftView;

  private View tvUserScoreView;

  private View tvUserRemunerationView;

  private View tvSharetoFriendView;

  private View tvSharetoFriendNewView;

  public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: found once as a plain View, cast into the typed
    // field, remembered, then given a listener.
    View view;
    target.drawer_parent_layout = Utils.findRequiredViewAsType(source, R.id.drawer_parent_layout, "field 'drawer_parent_layout'", LinearLayout.class);
    // The avatar is cast to CircleImageView, so a view of another type under this id throws during
    // binding.
    view = Utils.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft' and method 'onClick'");
    target.loginHeadLeft = Utils.castView(view, R.id.login_head_left, "field 'loginHeadLeft'", CircleImageView.class);
    loginHeadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The avatar background is bound without a listener, so taps on it are not forwarded.
    target.loginHeadLeftBg = Utils.findRequiredViewAsType(source, R.id.login_head_left_bg, "field 'loginHeadLeftBg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.title_nickname_left, "field 'titleNicknameLeft' and method 'onClick'");
    target.titleNicknameLeft = Utils.castView(view, R.id.title_nickname_left, "field 'titleNicknameLeft'", TextView.class);
    titleNicknameLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_score, "field 'tvUserScore' and method 'onClick'");
    target.tvUserScore = Utils.castView(view, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    tvUserScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_remuneration, "field 'tv_user_remuneration' and method 'onClick'");
    target.tv_user_remuneration = Utils.castView(view, R.id.tv_user_remuneration, "field 'tv_user_remuneration'", TextView.class);
    tvUserRemunerationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listLeftDrawer = Utils.findRequiredViewAsType(source, R.id.list_left_drawer, "field 'listLeftDrawer'", ListView.class);
    // The share entry is a LinearLayout and its companion view an ImageView; both forward taps to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_shareto_friend, "field 'tv_shareto_friend' and method 'onClick'");
    target.tv_shareto_friend = Utils.castView(view, R.id.tv_shareto_friend, "field 'tv_shareto_friend'", LinearLayout.class);
    tvSharetoFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shareto_friend_new, "field 'tv_shareto_friend_new' and method 'onClick'");
    target.tv_shareto_friend_new = Utils.castView(view, R.id.tv_shareto_friend_new, "field 'tv_shareto_friend_new'", ImageView.class);
    tvSharetoFriendNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are display-only and get no listener; some field names differ from their
    // ids, e.g. ivShareToFriend comes from left_my_comment_icon.
    target.tvShareToFriend = Utils.findRequiredViewAsType(source, R.id.left_tv_shareto_friend, "field 'tvShareToFriend'", TextView.class);
    target.ivShareToFriend = Utils.findRequiredViewAsType(source, R.id.left_my_comment_icon, "field 'ivShareToFriend'", ImageView.class);
    target.name_audit_tv = Utils.findRequiredViewAsType(source, R.id.name_audit_tv, "field 'name_audit_tv'", ImageView.class);
    target.header_shadow_tv = Utils.findRequiredViewAsType(source, R.id.header_shadow_tv, "field 'header_shadow_tv'", TextView.class);
    target.header_shadow_img = Utils.findRequiredViewAsType(source, R.id.header_shadow_img, "field 'header_shadow_img'", ImageView.class);
  }

  /**
   * Can run only once: it reads target, nulls it, then clears the fields.
   */
  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_parent_layout = null;
    target.loginHeadLeft = null;
    target.loginHeadLeftBg = null;
    target.titleNicknameLeft = null;
    target.tvUserScore = null;
    target.tv_user_remuneration = null;
    target.listLeftDrawer = null;
    target.tv_shareto_friend = null;
    target.tv_shareto_friend_new = null;
    target.tvShareToFriend = null;
    target.ivShareToFriend = null;
    target.name_audit_tv = null;
    target.header_shadow_tv = null;
    target.header_shadow_img = null;

    // The listeners are detached so the retained views no longer point back at the fragment.
    loginHeadLeftView.setOnClickListener(null);
    loginHeadLeftView = null;
    titleNicknameLeftView.setOnClickListener(null);
    titleNicknameLeftView = null;
    tvUserScoreView.setOnClickListener(null);
    tvUserScoreView = null;
    tvUserRemunerationView.setOnClickListener(null);
    tvUserRemunerationView = null;
    tvSharetoFriendView.setOnClickListener(null);
    tvSharetoFriendView = null;
    tvSharetoFriendNewView.setOnClickListener(null);
    tvSharetoFriendNewView = null;
  }
}
