/*
 * Wires a SocialUserActivity to its layout: each view field of the activity is looked up by id and
 * cast to its declared type. Seven of those views (back, the dynamic, fans, follow and creation
 * layouts, share and edit_tv) get a click listener that forwards to the activity's single
 * onViewClicked(View), so one method receives all seven clicks. All binding happens in the
 * constructor, so every id must be present in the source hierarchy or construction throws.
 * unbind() reverses the work: it clears the activity's fields and detaches the seven listeners,
 * and it can run only once per binding.
 */
package com.torberio.activity.socialHub;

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

public class SocialUserActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(), and it also serves as the "still bound" flag, since unbind()
     * treats null as already cleared.
     */
    private SocialUserActivity target;

    /**
     * Views that received a click listener, kept here so unbind() can detach the listeners; the
     * anonymous listeners capture the activity, so leaving them attached would keep it reachable
     * from its views.
     */
    private View backView;
    private View dynamic_layoutView;
    private View fans_layoutView;
    private View follow_layoutView;
    private View creation_layoutView;
    private View shareView;
    private View edit_tvView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set,
     * or the required lookups below find nothing and throw.
     */
    public SocialUserActivity_ViewBinding(SocialUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SocialUserActivity_ViewBinding(final SocialUserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // absent; castView then fails with its own description if the found view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener debounces repeat clicks, so a quick double tap does not reach
        // onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step; auditing_head_icon,
        // dynamic_line and creation_line are typed as plain View, so any view class passes their
        // cast.
        target.user_layout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'user_layout'", RelativeLayout.class);
        target.auditing_head_icon = Utils.findRequiredViewAsType(source, R.id.auditing_head_icon, "field 'auditing_head_icon'", View.class);
        target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        // The same four steps repeat for each clickable view: look up, cast, keep a copy for
        // unbind(), and attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.dynamic_layout, "field 'dynamic_layout' and method 'onViewClicked'");
        target.dynamic_layout = Utils.castView(view, R.id.dynamic_layout, "field 'dynamic_layout'", LinearLayout.class);
        dynamic_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fans_layout, "field 'fans_layout' and method 'onViewClicked'");
        target.fans_layout = Utils.castView(view, R.id.fans_layout, "field 'fans_layout'", LinearLayout.class);
        fans_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.follow_layout, "field 'follow_layout' and method 'onViewClicked'");
        target.follow_layout = Utils.castView(view, R.id.follow_layout, "field 'follow_layout'", LinearLayout.class);
        follow_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.creation_layout, "field 'creation_layout' and method 'onViewClicked'");
        target.creation_layout = Utils.castView(view, R.id.creation_layout, "field 'creation_layout'", LinearLayout.class);
        creation_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dynamic_count = Utils.findRequiredViewAsType(source, R.id.dynamic_count, "field 'dynamic_count'", TextView.class);
        target.fans_count = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fans_count'", TextView.class);
        target.follow_count = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'follow_count'", TextView.class);
        target.creation_count = Utils.findRequiredViewAsType(source, R.id.creation_count, "field 'creation_count'", TextView.class);
        target.dynamic_line = Utils.findRequiredViewAsType(source, R.id.dynamic_line, "field 'dynamic_line'", View.class);
        target.creation_line = Utils.findRequiredViewAsType(source, R.id.creation_line, "field 'creation_line'", View.class);
        target.block_layout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'block_layout'", RelativeLayout.class);
        target.block_iv = Utils.findRequiredViewAsType(source, R.id.block_iv, "field 'block_iv'", ImageView.class);
        target.block_tv = Utils.findRequiredViewAsType(source, R.id.block_tv, "field 'block_tv'", TextView.class);
        target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
        // edit_tv is clickable while its container edit_layout is bound without a listener, so
        // only taps on the text itself reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.edit_tv, "field 'edit_tv' and method 'onViewClicked'");
        target.edit_tv = Utils.castView(view, R.id.edit_tv, "field 'edit_tv'", TextView.class);
        edit_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
        target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
        target.name_right_tag = Utils.findRequiredViewAsType(source, R.id.name_right_tag, "field 'name_right_tag'", ImageView.class);
        target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
        target.top_bg_img = Utils.findRequiredViewAsType(source, R.id.top_bg_img, "field 'top_bg_img'", ImageView.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SocialUserActivity target = this.target;
        // A second unbind() call throws instead of passing silently, because the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, including those without
        // listeners; a field added to the constructor needs a matching line in this list.
        target.back = null;
        target.user_layout = null;
        target.auditing_head_icon = null;
        target.header_img = null;
        target.user_name = null;
        target.dynamic_layout = null;
        target.fans_layout = null;
        target.follow_layout = null;
        target.creation_layout = null;
        target.dynamic_count = null;
        target.fans_count = null;
        target.follow_count = null;
        target.creation_count = null;
        target.dynamic_line = null;
        target.creation_line = null;
        target.block_layout = null;
        target.block_iv = null;
        target.block_tv = null;
        target.frame_layout = null;
        target.share = null;
        target.edit_layout = null;
        target.edit_tv = null;
        target.top_layout = null;
        target.right_layout = null;
        target.name_right_tag = null;
        target.my_list_error_layout = null;
        target.top_bg_img = null;
        target.parent_layout = null;

        // Listener removal uses this class's own copies of the views, because target's fields are
        // already null at this point; each copy is then dropped so the binding holds no view
        // references.
        backView.setOnClickListener(null);
        backView = null;
        dynamic_layoutView.setOnClickListener(null);
        dynamic_layoutView = null;
        fans_layoutView.setOnClickListener(null);
        fans_layoutView = null;
        follow_layoutView.setOnClickListener(null);
        follow_layoutView = null;
        creation_layoutView.setOnClickListener(null);
        creation_layoutView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        edit_tvView.setOnClickListener(null);
        edit_tvView = null;
    }
}
