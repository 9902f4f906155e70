/*
 * Binds the publish-post screen's views into its activity's fields, and sends clicks on the city,
 * location and take-time rows to the activity's onClick. The one-argument constructor searches the
 * window's decor view, so it must run after the content view is set; the two-argument form accepts
 * any root. Each lookup fails fast with an IllegalStateException naming the field when its ID is
 * absent or holds a view of the wrong type. unbind may run only once. It clears every field, then
 * detaches the three listeners through view references it keeps separately.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class PublishDynamicSocialActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. A null here marks the binding as already cleared.
     */
    private PublishDynamicSocialActivity target;

    /**
     * Kept apart from the activity's fields, so unbind can still reach these views to remove their
     * listeners after it has nulled those fields.
     */
    private View city_parent_layoutView;
    private View location_parent_layoutView;
    private View take_time_parent_layoutView;

    public PublishDynamicSocialActivity_ViewBinding(PublishDynamicSocialActivity target) {
        // Uses the decor view as the root, so lookups search the whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public PublishDynamicSocialActivity_ViewBinding(final PublishDynamicSocialActivity target, View source) {
        this.target = target;

        View view;
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        target.social_name_hint = Utils.findRequiredViewAsType(source, R.id.social_name_hint, "field 'social_name_hint'", TextView.class);
        target.current_social_name = Utils.findRequiredViewAsType(source, R.id.current_social_name, "field 'current_social_name'", TextView.class);
        target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
        target.category_bottom_line = Utils.findRequiredViewAsType(source, R.id.category_bottom_line, "field 'category_bottom_line'", View.class);
        target.city_bottom_line = Utils.findRequiredViewAsType(source, R.id.city_bottom_line, "field 'city_bottom_line'", View.class);
        // The description names both the field and the onClick method, so an error for a missing
        // view also shows that a click binding depends on it. castView checks the type separately
        // because the plain View is needed for the listener.
        view = Utils.findRequiredView(source, R.id.city_parent_layout, "field 'city_parent_layout' and method 'onClick'");
        target.city_parent_layout = Utils.castView(view, R.id.city_parent_layout, "field 'city_parent_layout'", View.class);
        city_parent_layoutView = view;
        // The debounced listener drops clicks on any debounced view that arrive before the main
        // thread re-enables clicks after the previous one, so a quick double tap calls onClick
        // once. The listener captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so the activity's single onClick
                // receives the row itself and can branch on its ID.
                target.onClick(p0);
            }
        });
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.location_icon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'location_icon'", ImageView.class);
        target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
        // The cb_agreement field is bound from the generic checkbox ID.
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cb_agreement'", AppCompatCheckBox.class);
        target.privacy_tv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'privacy_tv'", TextView.class);
        target.category_recyclerview = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'category_recyclerview'", RecyclerView.class);
        target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
        target.hint_des_count = Utils.findRequiredViewAsType(source, R.id.hint_des_count, "field 'hint_des_count'", TextView.class);
        target.upload_hint = Utils.findRequiredViewAsType(source, R.id.upload_hint, "field 'upload_hint'", TextView.class);
        target.location_bottom_line = Utils.findRequiredViewAsType(source, R.id.location_bottom_line, "field 'location_bottom_line'", View.class);
        // Follows the same pattern as the city row: one lookup feeds both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.location_parent_layout, "field 'location_parent_layout' and method 'onClick'");
        target.location_parent_layout = Utils.castView(view, R.id.location_parent_layout, "field 'location_parent_layout'", View.class);
        location_parent_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.take_titme_bottom_line = Utils.findRequiredViewAsType(source, R.id.take_titme_bottom_line, "field 'take_titme_bottom_line'", View.class);
        // This is the third and last clickable row. Its view is saved so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.take_time_parent_layout, "field 'take_time_parent_layout' and method 'onClick'");
        target.take_time_parent_layout = Utils.castView(view, R.id.take_time_parent_layout, "field 'take_time_parent_layout'", View.class);
        take_time_parent_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.take_photo_time_tv = Utils.findRequiredViewAsType(source, R.id.take_photo_time_tv, "field 'take_photo_time_tv'", TextView.class);
        target.take_position_bottom_line = Utils.findRequiredViewAsType(source, R.id.take_position_bottom_line, "field 'take_position_bottom_line'", View.class);
        // Unlike the take-time row, this position row is only bound and gets no listener.
        target.take_position_parent_layout = Utils.findRequiredViewAsType(source, R.id.take_position_parent_layout, "field 'take_position_parent_layout'", View.class);
        target.edit_take_position = Utils.findRequiredViewAsType(source, R.id.edit_take_position, "field 'edit_take_position'", EditText.class);
        target.select_social_line = Utils.findRequiredViewAsType(source, R.id.select_social_line, "field 'select_social_line'", View.class);
        target.delete_social = Utils.findRequiredViewAsType(source, R.id.delete_social, "field 'delete_social'", ImageView.class);
        target.select_social_layout = Utils.findRequiredViewAsType(source, R.id.select_social_layout, "field 'select_social_layout'", LinearLayout.class);
        target.discuss_change_content_et = Utils.findRequiredViewAsType(source, R.id.discuss_change_content_et, "field 'discuss_change_content_et'", EditText.class);
        target.discuss_change_url_rv = Utils.findRequiredViewAsType(source, R.id.discuss_change_url_rv, "field 'discuss_change_url_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PublishDynamicSocialActivity target = this.target;
        // Reads and clears the target before touching anything, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent_layout = null;
        target.tv_home_title = null;
        target.img_left_navagation_back = null;
        target.social_name_hint = null;
        target.current_social_name = null;
        target.baoliao_save = null;
        target.category_bottom_line = null;
        target.city_bottom_line = null;
        target.city_parent_layout = null;
        target.icon1 = null;
        target.location_icon = null;
        target.location_tv = null;
        target.cb_agreement = null;
        target.privacy_tv = null;
        target.category_recyclerview = null;
        target.city_tv = null;
        target.hint_des_count = null;
        target.upload_hint = null;
        target.location_bottom_line = null;
        target.location_parent_layout = null;
        target.take_titme_bottom_line = null;
        target.take_time_parent_layout = null;
        target.take_photo_time_tv = null;
        target.take_position_bottom_line = null;
        target.take_position_parent_layout = null;
        target.edit_take_position = null;
        target.select_social_line = null;
        target.delete_social = null;
        target.select_social_layout = null;
        target.discuss_change_content_et = null;
        target.discuss_change_url_rv = null;

        // Listeners are removed after the fields are cleared, through the saved views. Dropping
        // them releases the activity reference that each anonymous listener holds.
        city_parent_layoutView.setOnClickListener(null);
        city_parent_layoutView = null;
        location_parent_layoutView.setOnClickListener(null);
        location_parent_layoutView = null;
        take_time_parent_layoutView.setOnClickListener(null);
        take_time_parent_layoutView = null;
    }
}
