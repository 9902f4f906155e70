/*
 * Binds views of FlyCardHomeActivity's layout to the activity's fields and later clears them. The
 * constructor looks up each id under one root view and checks its type through ButterKnife's
 * Utils.findRequiredViewAsType, which fails at once when a required view is missing; unbind nulls
 * the same fields. The one-argument form searches the window's decor view, so it needs the content
 * view set first, and unbind may run only once per binding.
 */
package com.torberio.activity.flyCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.flyCard.adapterniubility.SimpleIndicatorView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.ViewPagerSlide;

/**
 * Holds the activity until unbind, which is the only place the reference is dropped.
 */
public class FlyCardHomeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what marks the binding as cleared.
     */
    private FlyCardHomeActivity target;

    public FlyCardHomeActivity_ViewBinding(FlyCardHomeActivity target) {
        // Searches the whole window's decor view, so every id below must be present in the
        // activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root view can be passed, as long as it contains every id bound here.
     */
    public FlyCardHomeActivity_ViewBinding(FlyCardHomeActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description that appears in the error when the id is missing;
        // topBarSmall and topTabBar are both RecyclerViews.
        target.topBarSmall = Utils.findRequiredViewAsType(source, R.id.topBarSmall, "field 'topBarSmall'", RecyclerView.class);
        // Field and id names differ here: the view with id indicator fills simpleIndicatorView.
        target.simpleIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'simpleIndicatorView'", SimpleIndicatorView.class);
        // Declared as View, so any widget type with this id is accepted.
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", View.class);
        target.topTabBar = Utils.findRequiredViewAsType(source, R.id.topTabBar, "field 'topTabBar'", RecyclerView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // The pager must be a ViewPagerSlide or a subclass of it.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerSlide.class);
        target.video_play_icon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'video_play_icon'", ImageView.class);
        target.center_icon_parent_layout = Utils.findRequiredViewAsType(source, R.id.center_icon_parent_layout, "field 'center_icon_parent_layout'", RelativeLayout.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        // A RatioFrameLayout from the app's own view package.
        target.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.ratioFrameLayout, "field 'ratioFrameLayout'", RatioFrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.slide_item_bottom_layout = Utils.findRequiredViewAsType(source, R.id.slide_item_bottom_layout, "field 'slide_item_bottom_layout'", RelativeLayout.class);
        // living_status_layout is a plain View and living_status_tv a TextView.
        target.living_status_layout = Utils.findRequiredViewAsType(source, R.id.living_status_layout, "field 'living_status_layout'", View.class);
        target.living_status_tv = Utils.findRequiredViewAsType(source, R.id.living_status_tv, "field 'living_status_tv'", TextView.class);
        target.black_bg = Utils.findRequiredViewAsType(source, R.id.black_bg, "field 'black_bg'", RelativeLayout.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        target.shadow_layout_child = Utils.findRequiredViewAsType(source, R.id.shadow_layout_child, "field 'shadow_layout_child'", RelativeLayout.class);
        target.home_layout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'home_layout'", RelativeLayout.class);
        target.audio_layout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audio_layout'", RelativeLayout.class);
        target.audio_icon = Utils.findRequiredViewAsType(source, R.id.audio_icon, "field 'audio_icon'", ImageView.class);
        // The comment, like and share containers are plain Views, while their counts and icons
        // below are typed.
        target.comment_layout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'comment_layout'", View.class);
        target.like_layout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'like_layout'", View.class);
        target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", View.class);
        target.comment_count = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'comment_count'", TextView.class);
        target.comment_icon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'comment_icon'", ImageView.class);
        // fly_audio_start is an ImageView but fly_audio_close is a TextView.
        target.fly_audio_start = Utils.findRequiredViewAsType(source, R.id.fly_audio_start, "field 'fly_audio_start'", ImageView.class);
        target.fly_audio_close = Utils.findRequiredViewAsType(source, R.id.fly_audio_close, "field 'fly_audio_close'", TextView.class);
        target.fly_audio_title = Utils.findRequiredViewAsType(source, R.id.fly_audio_title, "field 'fly_audio_title'", TextView.class);
        target.fly_audio_parent_layout = Utils.findRequiredViewAsType(source, R.id.fly_audio_parent_layout, "field 'fly_audio_parent_layout'", View.class);
        target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
        target.like_icon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'like_icon'", ImageView.class);
        target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", ImageView.class);
        target.home_icon = Utils.findRequiredViewAsType(source, R.id.home_icon, "field 'home_icon'", ImageView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
        // The last lookup; a missing topView fails the whole binding even after earlier fields
        // were set.
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", View.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared before the views are.
        FlyCardHomeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the activity keeps no references to the old
        // views.
        target.topBarSmall = null;
        target.simpleIndicatorView = null;
        target.parent_layout = null;
        target.topTabBar = null;
        target.content = null;
        target.viewPager = null;
        target.video_play_icon = null;
        target.center_icon_parent_layout = null;
        target.bottom_layout = null;
        target.ratioFrameLayout = null;
        target.title = null;
        target.slide_item_bottom_layout = null;
        target.living_status_layout = null;
        target.living_status_tv = null;
        target.black_bg = null;
        target.layout1 = null;
        target.layout2 = null;
        target.shadow_layout_child = null;
        target.home_layout = null;
        target.audio_layout = null;
        target.audio_icon = null;
        target.comment_layout = null;
        target.like_layout = null;
        target.share_layout = null;
        target.comment_count = null;
        target.comment_icon = null;
        target.fly_audio_start = null;
        target.fly_audio_close = null;
        target.fly_audio_title = null;
        target.fly_audio_parent_layout = null;
        target.like_count = null;
        target.like_icon = null;
        target.share_icon = null;
        target.home_icon = null;
        target.pic = null;
        target.topView = null;
    }
}
