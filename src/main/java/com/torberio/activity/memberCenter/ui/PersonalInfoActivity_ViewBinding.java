/*
 * Binds the personal-information screen's views onto PersonalInfoActivity's fields using Butter
 * Knife, and forwards taps on eleven of them to the activity's one onClick method. The constructor
 * resolves each id under a root view, casts the view to the field's declared type and assigns it.
 * It throws at once if an id is missing or holds the wrong class. The eleven clickable views are
 * also held here, so that unbind can still detach their listeners after nulling all forty-one
 * activity fields. Bind after the layout is set, and unbind only once.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a repeated unbind throw.
     */
    private PersonalInfoActivity target;

    /**
     * Private copies of the clickable views, one per listener, used only by unbind to remove
     * listeners once the activity's fields are already null.
     */
    private View personalInfoEtAdressView;
    private View personal_info_sexView;
    private View tvOthersPhoneBtnView;
    private View imgRightSubmitView;
    private View personalInfoConfirmView;
    private View personal_info_coverView;
    private View cover_deleteView;
    private View introduction_clearView;
    private View address2_clearView;
    private View personalInfoChangeHeadView;
    private View layPwdShowView;

    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be
        // attached; any id missing from it makes the first required lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are assigned in the order listed. If a lookup throws partway, the fields before it
     * are already set, later ones keep their old values, and no listener after that point is
     * attached.
     */
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each typed lookup checks the view's class, here CircleImageView; a layout that swaps the
        // widget class fails with the quoted field name rather than with a ClassCastException
        // later.
        target.personalInfoHead = Utils.findRequiredViewAsType(source, R.id.personal_info_head, "field 'personalInfoHead'", CircleImageView.class);
        target.personalInfoEtNickname = Utils.findRequiredViewAsType(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'", TypefaceEditText.class);
        target.auditing_nickname = Utils.findRequiredViewAsType(source, R.id.auditing_nickname, "field 'auditing_nickname'", TextView.class);
        target.personalInfoEtEmail = Utils.findRequiredViewAsType(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'", TypefaceEditText.class);
        // personalInfoEtAdress is bound as a plain TextView with a click listener, not as an edit
        // field, so its taps reach onClick.
        view = Utils.findRequiredView(source, R.id.personal_info_et_adress, "field 'personalInfoEtAdress' and method 'onClick'");
        target.personalInfoEtAdress = Utils.castView(view, R.id.personal_info_et_adress, "field 'personalInfoEtAdress'", TextView.class);
        personalInfoEtAdressView = view;
        // Debounced: a repeat tap that comes before the re-enable posted to the main thread has
        // run is ignored, which keeps one tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class passes its own view to the shared onClick, so
                // onClick has to branch on the view id, for example R.id.personal_info_et_adress
                // here.
                target.onClick(p0);
            }
        });
        target.personalInfoEtNewpassword = Utils.findRequiredViewAsType(source, R.id.personal_info_et_newpassword, "field 'personalInfoEtNewpassword'", TypefaceEditText.class);
        target.personalInfoOldpassword = Utils.findRequiredViewAsType(source, R.id.personal_info_oldpassword, "field 'personalInfoOldpassword'", TypefaceEditText.class);
        // pwd_hint_1 and pwd_hint_2 use the same ids as in the NewRegisterActivity2 binding; each
        // binding searches only its own root, so the shared ids do not clash.
        target.pwd_hint_1 = Utils.findRequiredViewAsType(source, R.id.pwd_hint_1, "field 'pwd_hint_1'", TextView.class);
        target.pwd_hint_2 = Utils.findRequiredViewAsType(source, R.id.pwd_hint_2, "field 'pwd_hint_2'", TextView.class);
        target.personalInfoEtRepeatPassword = Utils.findRequiredViewAsType(source, R.id.personal_info_et_repeat_password, "field 'personalInfoEtRepeatPassword'", TypefaceEditText.class);
        view = Utils.findRequiredView(source, R.id.personal_info_sex, "field 'personal_info_sex' and method 'onClick'");
        target.personal_info_sex = Utils.castView(view, R.id.personal_info_sex, "field 'personal_info_sex'", TextView.class);
        personal_info_sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.personal_info_et_introduction = Utils.findRequiredViewAsType(source, R.id.personal_info_et_introduction, "field 'personal_info_et_introduction'", EditText.class);
        target.tvOthersPhone = Utils.findRequiredViewAsType(source, R.id.tv_others_phone, "field 'tvOthersPhone'", TypefaceTextViewInCircle.class);
        // The field tvOthersPhoneBtn comes from the id tv_bing_phone_btn; the id, not the field
        // name, decides which view is found, so both must change together if the layout is edited.
        view = Utils.findRequiredView(source, R.id.tv_bing_phone_btn, "field 'tvOthersPhoneBtn' and method 'onClick'");
        target.tvOthersPhoneBtn = Utils.castView(view, R.id.tv_bing_phone_btn, "field 'tvOthersPhoneBtn'", TypefaceTextViewInCircle.class);
        tvOthersPhoneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
        imgRightSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dash = Utils.findRequiredViewAsType(source, R.id.dash, "field 'dash'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.personal_info_confirm, "field 'personalInfoConfirm' and method 'onClick'");
        target.personalInfoConfirm = Utils.castView(view, R.id.personal_info_confirm, "field 'personalInfoConfirm'", TextView.class);
        personalInfoConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layout_phone'", LinearLayout.class);
        target.layout_password_old = Utils.findRequiredViewAsType(source, R.id.layout_password_old, "field 'layout_password_old'", LinearLayout.class);
        target.layout_password_new = Utils.findRequiredViewAsType(source, R.id.layout_password_new, "field 'layout_password_new'", LinearLayout.class);
        target.layout_password_new_repeat = Utils.findRequiredViewAsType(source, R.id.layout_password_new_repeat, "field 'layout_password_new_repeat'", LinearLayout.class);
        target.pwd_hint_parent_layout = Utils.findRequiredViewAsType(source, R.id.pwd_hint_parent_layout, "field 'pwd_hint_parent_layout'", LinearLayout.class);
        target.v1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'v1'", View.class);
        target.v2 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'v2'", View.class);
        target.v3 = Utils.findRequiredViewAsType(source, R.id.v3, "field 'v3'", View.class);
        target.v4 = Utils.findRequiredViewAsType(source, R.id.v4, "field 'v4'", View.class);
        // personal_info_cover and cover_delete are separate clickable images, each with its own
        // listener and saved view, and both lead to the same onClick.
        view = Utils.findRequiredView(source, R.id.personal_info_cover, "field 'personal_info_cover' and method 'onClick'");
        target.personal_info_cover = Utils.castView(view, R.id.personal_info_cover, "field 'personal_info_cover'", ImageView.class);
        personal_info_coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_delete, "field 'cover_delete' and method 'onClick'");
        target.cover_delete = Utils.castView(view, R.id.cover_delete, "field 'cover_delete'", ImageView.class);
        cover_deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.name_audit_tv = Utils.findRequiredViewAsType(source, R.id.name_audit_tv, "field 'name_audit_tv'", TextView.class);
        target.nickname_parent_layout = Utils.findRequiredViewAsType(source, R.id.nickname_parent_layout, "field 'nickname_parent_layout'", LinearLayout.class);
        target.introduction_count = Utils.findRequiredViewAsType(source, R.id.introduction_count, "field 'introduction_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.introduction_clear, "field 'introduction_clear' and method 'onClick'");
        target.introduction_clear = Utils.castView(view, R.id.introduction_clear, "field 'introduction_clear'", TextView.class);
        introduction_clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.address2_count = Utils.findRequiredViewAsType(source, R.id.address2_count, "field 'address2_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address2_clear, "field 'address2_clear' and method 'onClick'");
        target.address2_clear = Utils.castView(view, R.id.address2_clear, "field 'address2_clear'", TextView.class);
        address2_clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ed_address2 is only bound; the listener in this area belongs to address2_clear above.
        target.ed_address2 = Utils.findRequiredViewAsType(source, R.id.ed_address2, "field 'ed_address2'", EditText.class);
        target.header_shadow_img = Utils.findRequiredViewAsType(source, R.id.header_shadow_img, "field 'header_shadow_img'", ImageView.class);
        target.header_shadow_tv = Utils.findRequiredViewAsType(source, R.id.header_shadow_tv, "field 'header_shadow_tv'", TextView.class);
        // The whole RelativeLayout is clickable, so taps inside it that no child consumes arrive
        // at onClick with this layout as the view.
        view = Utils.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
        target.personalInfoChangeHead = Utils.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'", RelativeLayout.class);
        personalInfoChangeHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivPwdShow is found through iv_person_pwd_show. The field names match the registration
        // binding but the ids differ, so each activity's layout must carry its own id.
        target.ivPwdShow = Utils.findRequiredViewAsType(source, R.id.iv_person_pwd_show, "field 'ivPwdShow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_person_pwd_show, "field 'layPwdShow' and method 'onClick'");
        target.layPwdShow = Utils.castView(view, R.id.lay_person_pwd_show, "field 'layPwdShow'", LinearLayout.class);
        layPwdShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first, so clearing this.target marks the binding as unbound while the
        // method still finishes its work.
        PersonalInfoActivity target = this.target;
        // A repeated unbind throws IllegalStateException rather than passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, including those without listeners, so the
        // activity keeps no references into the released layout.
        target.toolbar = null;
        target.personalInfoHead = null;
        target.personalInfoEtNickname = null;
        target.auditing_nickname = null;
        target.personalInfoEtEmail = null;
        target.personalInfoEtAdress = null;
        target.personalInfoEtNewpassword = null;
        target.personalInfoOldpassword = null;
        target.pwd_hint_1 = null;
        target.pwd_hint_2 = null;
        target.personalInfoEtRepeatPassword = null;
        target.personal_info_sex = null;
        target.personal_info_et_introduction = null;
        target.tvOthersPhone = null;
        target.tvOthersPhoneBtn = null;
        target.imgRightSubmit = null;
        target.dash = null;
        target.personalInfoConfirm = null;
        target.layout_phone = null;
        target.layout_password_old = null;
        target.layout_password_new = null;
        target.layout_password_new_repeat = null;
        target.pwd_hint_parent_layout = null;
        target.v1 = null;
        target.v2 = null;
        target.v3 = null;
        target.v4 = null;
        target.personal_info_cover = null;
        target.cover_delete = null;
        target.name_audit_tv = null;
        target.nickname_parent_layout = null;
        target.introduction_count = null;
        target.introduction_clear = null;
        target.address2_count = null;
        target.address2_clear = null;
        target.ed_address2 = null;
        target.header_shadow_img = null;
        target.header_shadow_tv = null;
        target.personalInfoChangeHead = null;
        target.ivPwdShow = null;
        target.layPwdShow = null;

        // Listeners are removed through the saved views, since the activity fields were nulled
        // just above; each removal cuts the view's reference to a listener that holds target.
        personalInfoEtAdressView.setOnClickListener(null);
        personalInfoEtAdressView = null;
        personal_info_sexView.setOnClickListener(null);
        personal_info_sexView = null;
        tvOthersPhoneBtnView.setOnClickListener(null);
        tvOthersPhoneBtnView = null;
        imgRightSubmitView.setOnClickListener(null);
        imgRightSubmitView = null;
        personalInfoConfirmView.setOnClickListener(null);
        personalInfoConfirmView = null;
        personal_info_coverView.setOnClickListener(null);
        personal_info_coverView = null;
        cover_deleteView.setOnClickListener(null);
        cover_deleteView = null;
        introduction_clearView.setOnClickListener(null);
        introduction_clearView = null;
        address2_clearView.setOnClickListener(null);
        address2_clearView = null;
        personalInfoChangeHeadView.setOnClickListener(null);
        personalInfoChangeHeadView = null;
        layPwdShowView.setOnClickListener(null);
        layPwdShowView = null;
    }
}
