/*
 * Attaches the views of a SocialHubPagerFragment layout to the fragment's fields and sends clicks
 * from six of them to the fragment's onViewClicked. The constructor looks up each view by id in
 * the source view and casts it to the widget type the field expects. For the six clickable views
 * it also keeps a reference of its own. That lets unbind detach their listeners after it has
 * already nulled the fragment's fields. unbind may run once per instance; a second call throws
 * IllegalStateException.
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
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;

public class SocialHubPagerFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private SocialHubPagerFragment target;

    /**
     * The clickable views are held here as well as in the fragment, so unbind can still reach them
     * after clearing the fragment's fields.
     */
    private View viewLayoutError;

    private View viewSquareTv;
    private View viewCreateSocial;
    private View viewFollowTv;
    private View viewPublishSocial;
    private View viewShareSocial;

    public SocialHubPagerFragment_ViewBinding(final SocialHubPagerFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source or the view has another type; the quoted text
        // names the field in that error.
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        // This view is both a field and a click source, so it is found once, cast for the field,
        // and then stored for unbind.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        viewLayoutError = view;
        // The debouncing listener filters rapid repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onViewClicked with the tapped view, so the
                // fragment has to tell the views apart by id.
                target.onViewClicked(p0);
            }
        });
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
        target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.square_tv, "field 'square_tv' and method 'onViewClicked'");
        target.square_tv = Utils.castView(view, R.id.square_tv, "field 'square_tv'", TextView.class);
        viewSquareTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.follow_tv, "field 'follow_tv' and method 'onViewClicked'");
        target.follow_tv = Utils.castView(view, R.id.follow_tv, "field 'follow_tv'", TextView.class);
        viewFollowTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a field with no click listener, unlike create_social just below.
        target.create_social_name = Utils.findRequiredViewAsType(source, R.id.create_social_name, "field 'create_social_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.create_social, "field 'create_social' and method 'onViewClicked'");
        target.create_social = Utils.castView(view, R.id.create_social, "field 'create_social'", ImageView.class);
        viewCreateSocial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_social, "field 'publish_social' and method 'onViewClicked'");
        target.publish_social = Utils.castView(view, R.id.publish_social, "field 'publish_social'", ImageView.class);
        viewPublishSocial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_social, "field 'share_social' and method 'onViewClicked'");
        target.share_social = Utils.castView(view, R.id.share_social, "field 'share_social'", ImageView.class);
        viewShareSocial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and cleared before any other work, so a second call
        // fails the null check instead of clearing twice.
        SocialHubPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewErrorTv = null;
        target.layoutError = null;
        target.vpNews = null;
        target.imgFloatingHomeMsg = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.top_layout = null;
        target.square_tv = null;
        target.follow_tv = null;
        target.create_social_name = null;
        target.create_social = null;
        target.publish_social = null;
        target.share_social = null;
        target.parent_layout = null;

        // Removing the listeners stops these views from keeping anonymous listeners that reference
        // the fragment.
        viewLayoutError.setOnClickListener(null);
        viewLayoutError = null;
        viewSquareTv.setOnClickListener(null);
        viewSquareTv = null;
        viewFollowTv.setOnClickListener(null);
        viewFollowTv = null;
        viewCreateSocial.setOnClickListener(null);
        viewCreateSocial = null;
        viewPublishSocial.setOnClickListener(null);
        viewPublishSocial = null;
        viewShareSocial.setOnClickListener(null);
        viewShareSocial = null;
    }
}
