/*
 * Binds the views of a registration screen onto fields of NewRegisterActivity2 using Butter Knife,
 * and routes taps on six of them to the activity's single onClick method. The constructor looks up
 * each view by resource id under a root view, casts it to the field's type and assigns it. It
 * fails at once if any view is missing. unbind reverses all of this. The binding is meant to be
 * used once: construct it after the layout is in the window, and call unbind at most once.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class NewRegisterActivity2_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views. unbind sets it to null, which marks the binding as
     * cleared, so a second unbind throws.
     */
    private NewRegisterActivity2 target;

    /**
     * Clickable views are kept here as well as in the activity, because unbind nulls the
     * activity's fields first and still needs these references to detach the click listeners.
     */
    private View btnRegistView;
    private View tvVoiceCodeView;
    private View tvLoginCountryCodeView;
    private View layoutGetCodeView;
    private View layPwdShowView;
    private View imgLeftNavagationBackView;

    /**
     * Searches the activity window's decor view, so every required id must already be in the
     * window, which means the content layout has to be set before this runs; otherwise the first
     * lookup throws IllegalStateException.
     */
    public NewRegisterActivity2_ViewBinding(NewRegisterActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view whose subtree holds all the ids below, such as an inflated root;
     * target is final because each anonymous listener captures it.
     */
    public NewRegisterActivity2_ViewBinding(final NewRegisterActivity2 target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException naming the quoted field if the id is
        // absent, and a view of the wrong class fails with that name too, so a layout change shows
        // up at bind time rather than as a null later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layRegistPwdOne = Utils.findRequiredViewAsType(source, R.id.lay_regist_pwd_one, "field 'layRegistPwdOne'", LinearLayout.class);
        target.layRegistPwdTwo = Utils.findRequiredViewAsType(source, R.id.lay_regist_pwd_two, "field 'layRegistPwdTwo'", LinearLayout.class);
        target.layRegistSharetoCode = Utils.findRequiredViewAsType(source, R.id.lay_regist_shareto_code, "field 'layRegistSharetoCode'", LinearLayout.class);
        // Clickable views take two steps: the untyped lookup keeps the raw view for the listener
        // and for unbind, then castView types it for the field; the description names both the
        // field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
        target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
        btnRegistView = view;
        // The debouncing listener drops a second tap that arrives before its re-enable, posted to
        // the main thread, has run, so a fast double tap on this button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onClick, which must tell them apart by the
                // passed view's id, for example R.id.btn_regist for this one.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_regist, "field 'tvVoiceCode' and method 'onClick'");
        // Bound by the id tv_voice_regist; the field name does not follow the id, so renaming the
        // layout id means editing this lookup, not the field.
        target.tvVoiceCode = Utils.castView(view, R.id.tv_voice_regist, "field 'tvVoiceCode'", TextView.class);
        tvVoiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhoneNum'", TypefaceEditText.class);
        // tvGetGode is only bound and gets no listener; in this group only layoutGetCode, further
        // down, forwards taps to onClick.
        target.tvGetGode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetGode'", TypefaceTextViewInCircle.class);
        target.edtRegistCode = Utils.findRequiredViewAsType(source, R.id.edt_regist_code, "field 'edtRegistCode'", TypefaceEditText.class);
        target.edtRegistPwdOne = Utils.findRequiredViewAsType(source, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'", TypefaceEditText.class);
        target.edtRegistPwdTwo = Utils.findRequiredViewAsType(source, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'", TypefaceEditText.class);
        target.edtRegistShareTToCode = Utils.findRequiredViewAsType(source, R.id.edt_regist_shareto_code, "field 'edtRegistShareTToCode'", TypefaceEditText.class);
        target.ivRegistShareToCode = Utils.findRequiredViewAsType(source, R.id.iv_regist_shareto_code, "field 'ivRegistShareToCode'", ImageView.class);
        target.tvVercodeNull = Utils.findRequiredViewAsType(source, R.id.tv_vercode_get_null, "field 'tvVercodeNull'", TextView.class);
        target.Vercode = Utils.findRequiredViewAsType(source, R.id.vercode, "field 'Vercode'", LinearLayout.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role_regist, "field 'tvRole'", TextView.class);
        target.ll_new_login_country_code = Utils.findRequiredViewAsType(source, R.id.ll_new_login_country_code, "field 'll_new_login_country_code'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode' and method 'onClick'");
        target.tvLoginCountryCode = Utils.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'", TextView.class);
        tvLoginCountryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phone_layout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phone_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_get_code, "field 'layoutGetCode' and method 'onClick'");
        target.layoutGetCode = Utils.castView(view, R.id.layout_get_code, "field 'layoutGetCode'", LinearLayout.class);
        layoutGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivPwdShow is only bound; the tap handler sits on lay_regist_pwd_show, the next view.
        target.ivPwdShow = Utils.findRequiredViewAsType(source, R.id.iv_regist_pwd_show, "field 'ivPwdShow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_regist_pwd_show, "field 'layPwdShow' and method 'onClick'");
        target.layPwdShow = Utils.castView(view, R.id.lay_regist_pwd_show, "field 'layPwdShow'", LinearLayout.class);
        layPwdShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pwd_hint_parent_layout = Utils.findRequiredViewAsType(source, R.id.pwd_hint_parent_layout, "field 'pwd_hint_parent_layout'", LinearLayout.class);
        target.pwd_hint_1 = Utils.findRequiredViewAsType(source, R.id.pwd_hint_1, "field 'pwd_hint_1'", TextView.class);
        target.pwd_hint_2 = Utils.findRequiredViewAsType(source, R.id.pwd_hint_2, "field 'pwd_hint_2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgLeftNavagationBack, "field 'imgLeftNavagationBack' and method 'onClick'");
        target.imgLeftNavagationBack = Utils.castView(view, R.id.imgLeftNavagationBack, "field 'imgLeftNavagationBack'", ImageView.class);
        imgLeftNavagationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.country_right_back = Utils.findRequiredViewAsType(source, R.id.country_right_back, "field 'country_right_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The activity is copied to a local before the field is cleared, so the rest of the method
        // can still reach it while the binding already reads as cleared.
        NewRegisterActivity2 target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree, so any
        // activity code that touches these fields after unbind sees null.
        target.toolbar = null;
        target.layRegistPwdOne = null;
        target.layRegistPwdTwo = null;
        target.layRegistSharetoCode = null;
        target.btnRegist = null;
        target.tvVoiceCode = null;
        target.editPhoneNum = null;
        target.tvGetGode = null;
        target.edtRegistCode = null;
        target.edtRegistPwdOne = null;
        target.edtRegistPwdTwo = null;
        target.edtRegistShareTToCode = null;
        target.ivRegistShareToCode = null;
        target.tvVercodeNull = null;
        target.Vercode = null;
        target.tvRole = null;
        target.ll_new_login_country_code = null;
        target.tvLoginCountryCode = null;
        target.phone_layout = null;
        target.layoutGetCode = null;
        target.ivPwdShow = null;
        target.layPwdShow = null;
        target.pwd_hint_parent_layout = null;
        target.pwd_hint_1 = null;
        target.pwd_hint_2 = null;
        target.imgLeftNavagationBack = null;
        target.country_right_back = null;

        // Removing each listener breaks the chain from view to listener to the captured activity;
        // this uses the saved View fields, which are the only remaining references to the
        // clickable views once the activity's fields are null.
        btnRegistView.setOnClickListener(null);
        btnRegistView = null;
        tvVoiceCodeView.setOnClickListener(null);
        tvVoiceCodeView = null;
        tvLoginCountryCodeView.setOnClickListener(null);
        tvLoginCountryCodeView = null;
        layoutGetCodeView.setOnClickListener(null);
        layoutGetCodeView = null;
        layPwdShowView.setOnClickListener(null);
        layPwdShowView = null;
        imgLeftNavagationBackView.setOnClickListener(null);
        imgLeftNavagationBackView = null;
    }
}
