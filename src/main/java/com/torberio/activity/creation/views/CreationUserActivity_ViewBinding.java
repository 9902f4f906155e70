/*
 * Connects CreationUserActivity's view fields to views looked up by resource id, and sends clicks
 * on nine of them to the activity's onViewClicked. The constructor resolves every view in one
 * pass, and any missing or wrongly typed view stops it with an exception. unbind reverses the
 * work: it nulls the activity's fields, detaches the nine click listeners and clears this object's
 * own references. A second unbind throws.
 */
package com.torberio.activity.creation.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

/**
 * Implements Unbinder, so the owner keeps the returned object and calls unbind when the activity's
 * views go away.
 */
public class CreationUserActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the bindings as already released.
     */
    private CreationUserActivity target;

    /**
     * Only views given click listeners are kept here, so unbind can detach those listeners; other
     * bound views need no extra reference.
     */
    private View button_createView;
    private View draftView;
    private View createView;
    private View titleView;
    private View all_buttonView;
    private View published_buttonView;
    private View auditing_buttonView;
    private View not_pass_buttonView;
    private View left_backView;

    public CreationUserActivity_ViewBinding(CreationUserActivity target) {
        // Looks up views from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public CreationUserActivity_ViewBinding(final CreationUserActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw lookup result before the cast and the
        // listener setup.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class. The quoted text names the field in that error.
        target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
        target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
        // Clickable views are found and cast in two steps, so the same View object can be both
        // stored in the field and given the listener.
        view = Utils.findRequiredView(source, R.id.button_create, "field 'button_create' and method 'onViewClicked'");
        target.button_create = Utils.castView(view, R.id.button_create, "field 'button_create'", ImageView.class);
        // Kept so unbind can set this view's click listener back to null.
        button_createView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a double tap
        // starts the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine clickable views call the same handler; the clicked view passed in is
                // the only way it can tell them apart.
                target.onViewClicked(p0);
            }
        });
        // Lookups follow no required order, since each reads its own id from the same source.
        target.header_shadow_img = Utils.findRequiredViewAsType(source, R.id.header_shadow_img, "field 'header_shadow_img'", ImageView.class);
        target.header_shadow_tv = Utils.findRequiredViewAsType(source, R.id.header_shadow_tv, "field 'header_shadow_tv'", TextView.class);
        target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", LinearLayout.class);
        target.count_layout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'count_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.draft, "field 'draft' and method 'onViewClicked'");
        target.draft = Utils.castView(view, R.id.draft, "field 'draft'", TextView.class);
        draftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.top_tab_layout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'top_tab_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onViewClicked'");
        target.create = Utils.castView(view, R.id.create, "field 'create'", TextView.class);
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // creation_title has no listener, while the next view, title, does; only the views that
        // set a listener also get a stored reference.
        target.creation_title = Utils.findRequiredViewAsType(source, R.id.creation_title, "field 'creation_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four tab buttons, all, published, auditing and not passed, each share the one
        // handler.
        view = Utils.findRequiredView(source, R.id.all_button, "field 'all_button' and method 'onViewClicked'");
        target.all_button = Utils.castView(view, R.id.all_button, "field 'all_button'", TextView.class);
        all_buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.published_button, "field 'published_button' and method 'onViewClicked'");
        target.published_button = Utils.castView(view, R.id.published_button, "field 'published_button'", TextView.class);
        published_buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.auditing_button, "field 'auditing_button' and method 'onViewClicked'");
        target.auditing_button = Utils.castView(view, R.id.auditing_button, "field 'auditing_button'", TextView.class);
        auditing_buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.not_pass_button, "field 'not_pass_button' and method 'onViewClicked'");
        target.not_pass_button = Utils.castView(view, R.id.not_pass_button, "field 'not_pass_button'", TextView.class);
        not_pass_buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four bottom views pair with the four tab buttons above by name; they are bound only,
        // with no listeners.
        target.all_bottom_view = Utils.findRequiredViewAsType(source, R.id.all_bottom_view, "field 'all_bottom_view'", View.class);
        target.published_bottom_view = Utils.findRequiredViewAsType(source, R.id.published_bottom_view, "field 'published_bottom_view'", View.class);
        target.auditing_bottom_view = Utils.findRequiredViewAsType(source, R.id.auditing_bottom_view, "field 'auditing_bottom_view'", View.class);
        target.not_pass_bottom_view = Utils.findRequiredViewAsType(source, R.id.not_pass_bottom_view, "field 'not_pass_bottom_view'", View.class);
        target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'top_parent_layout'", RelativeLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        // The all_ and yesterday_ count views are plain TextViews with no click handling.
        target.all_read_count = Utils.findRequiredViewAsType(source, R.id.all_read_count, "field 'all_read_count'", TextView.class);
        target.all_like_count = Utils.findRequiredViewAsType(source, R.id.all_like_count, "field 'all_like_count'", TextView.class);
        target.all_comment_count = Utils.findRequiredViewAsType(source, R.id.all_comment_count, "field 'all_comment_count'", TextView.class);
        target.yesterday_read_count = Utils.findRequiredViewAsType(source, R.id.yesterday_read_count, "field 'yesterday_read_count'", TextView.class);
        target.yesterday_like_count = Utils.findRequiredViewAsType(source, R.id.yesterday_like_count, "field 'yesterday_like_count'", TextView.class);
        target.yesterday_comment_count = Utils.findRequiredViewAsType(source, R.id.yesterday_comment_count, "field 'yesterday_comment_count'", TextView.class);
        // The last clickable view; its listener, like the other eight, is removed in unbind.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onViewClicked'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        left_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared before the fields are nulled, so any later unbind
        // fails at the check instead of running twice.
        CreationUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the activity drop its view references once this runs.
        target.view1 = null;
        target.header_img = null;
        target.button_create = null;
        target.header_shadow_img = null;
        target.header_shadow_tv = null;
        target.header_layout = null;
        target.count_layout = null;
        target.draft = null;
        target.top_tab_layout = null;
        target.create = null;
        target.creation_title = null;
        target.title = null;
        target.all_button = null;
        target.published_button = null;
        target.auditing_button = null;
        target.not_pass_button = null;
        target.all_bottom_view = null;
        target.published_bottom_view = null;
        target.auditing_bottom_view = null;
        target.not_pass_bottom_view = null;
        target.top_parent_layout = null;
        target.frameLayout = null;
        target.all_read_count = null;
        target.all_like_count = null;
        target.all_comment_count = null;
        target.yesterday_read_count = null;
        target.yesterday_like_count = null;
        target.yesterday_comment_count = null;
        target.left_back = null;

        // Detaching listeners drops the anonymous listeners that hold the activity. Each field
        // must be non-null here, which holds because the constructor would have thrown on any
        // missing view.
        button_createView.setOnClickListener(null);
        button_createView = null;
        draftView.setOnClickListener(null);
        draftView = null;
        createView.setOnClickListener(null);
        createView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        all_buttonView.setOnClickListener(null);
        all_buttonView = null;
        published_buttonView.setOnClickListener(null);
        published_buttonView = null;
        auditing_buttonView.setOnClickListener(null);
        auditing_buttonView = null;
        not_pass_buttonView.setOnClickListener(null);
        not_pass_buttonView = null;
        left_backView.setOnClickListener(null);
        left_backView = null;
    }
}
