/*
 * Binds CreateSocialActivity's view fields to views found by id under a given root, and routes
 * clicks on six of them to target.onViewClicked through debouncing listeners. The constructor does
 * all lookups at once. unbind later clears every field and click listener and drops the target,
 * and it may run only once. The six click views are kept here too, because unbind needs them after
 * the target's fields are nulled.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class CreateSocialActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private CreateSocialActivity target;

    /**
     * Click-bound views kept apart from the target so unbind can remove their listeners.
     */
    private View baoliao_saveView;
    private View upload_11View;
    private View upload11_delete_iconView;
    private View upload_21View;
    private View upload21_delete_iconView;
    private View privacy_tvView;

    public CreateSocialActivity_ViewBinding(CreateSocialActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set;
        // the required lookups below throw if a view is missing.
        this(target, target.getWindow().getDecorView());
    }

    public CreateSocialActivity_ViewBinding(final CreateSocialActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the id and casts to the given class, throwing with the quoted
        // description if the view is absent or of another type.
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_des = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'edit_des'", EditText.class);
        target.hint_des_count = Utils.findRequiredViewAsType(source, R.id.hint_des_count, "field 'hint_des_count'", TextView.class);
        target.hint_name_count = Utils.findRequiredViewAsType(source, R.id.hint_name_count, "field 'hint_name_count'", TextView.class);
        target.social_name_hint = Utils.findRequiredViewAsType(source, R.id.social_name_hint, "field 'social_name_hint'", TextView.class);
        target.social_abs_hint = Utils.findRequiredViewAsType(source, R.id.social_abs_hint, "field 'social_abs_hint'", TextView.class);
        target.social_header_hint = Utils.findRequiredViewAsType(source, R.id.social_header_hint, "field 'social_header_hint'", TextView.class);
        target.social_bg_hint = Utils.findRequiredViewAsType(source, R.id.social_bg_hint, "field 'social_bg_hint'", TextView.class);
        // Click views are found untyped first and then cast, so the same View object can be stored
        // for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'baoliao_save' and method 'onViewClicked'");
        target.baoliao_save = Utils.castView(view, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
        baoliao_saveView = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables on the
        // main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six click views share onViewClicked, which receives the clicked view as its
                // argument.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_11, "field 'upload_11' and method 'onViewClicked'");
        target.upload_11 = Utils.castView(view, R.id.upload_11, "field 'upload_11'", ImageView.class);
        upload_11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload11_delete_icon, "field 'upload11_delete_icon' and method 'onViewClicked'");
        target.upload11_delete_icon = Utils.castView(view, R.id.upload11_delete_icon, "field 'upload11_delete_icon'", ImageView.class);
        upload11_delete_iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_21, "field 'upload_21' and method 'onViewClicked'");
        target.upload_21 = Utils.castView(view, R.id.upload_21, "field 'upload_21'", ImageView.class);
        upload_21View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload21_delete_icon, "field 'upload21_delete_icon' and method 'onViewClicked'");
        target.upload21_delete_icon = Utils.castView(view, R.id.upload21_delete_icon, "field 'upload21_delete_icon'", ImageView.class);
        upload21_delete_iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_tv, "field 'privacy_tv' and method 'onViewClicked'");
        target.privacy_tv = Utils.castView(view, R.id.privacy_tv, "field 'privacy_tv'", TextView.class);
        privacy_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field cb_agreement is bound to the view with id checkbox; field name and id differ
        // here.
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cb_agreement'", AppCompatCheckBox.class);
        // The remaining views are bound without click listeners.
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
        target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
        target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before the field is cleared, so the rest of unbind still reaches the
        // target.
        CreateSocialActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released.
        target.edit_name = null;
        target.edit_des = null;
        target.hint_des_count = null;
        target.hint_name_count = null;
        target.social_name_hint = null;
        target.social_abs_hint = null;
        target.social_header_hint = null;
        target.social_bg_hint = null;
        target.baoliao_save = null;
        target.upload_11 = null;
        target.upload11_delete_icon = null;
        target.upload_21 = null;
        target.upload21_delete_icon = null;
        target.privacy_tv = null;
        target.cb_agreement = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.icon4 = null;
        target.img_left_navagation_back = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        baoliao_saveView.setOnClickListener(null);
        baoliao_saveView = null;
        upload_11View.setOnClickListener(null);
        upload_11View = null;
        upload11_delete_iconView.setOnClickListener(null);
        upload11_delete_iconView = null;
        upload_21View.setOnClickListener(null);
        upload_21View = null;
        upload21_delete_iconView.setOnClickListener(null);
        upload21_delete_iconView = null;
        privacy_tvView.setOnClickListener(null);
        privacy_tvView = null;
    }
}
