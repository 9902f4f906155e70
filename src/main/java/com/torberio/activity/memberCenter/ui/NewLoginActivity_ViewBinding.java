/*
 * Attaches NewLoginActivity's views to its fields and sends taps on twelve of them to
 * target.onClick. The constructor finds each required view by id in the source tree and casts it
 * to the field's type. For each clickable view it also keeps the view in a private field and
 * installs a debouncing listener. unbind clears every target field and removes those listeners; it
 * must come after binding and run only once.
 */
package com.torberio.activity.memberCenter.ui;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

public class NewLoginActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as released.
     */
    private NewLoginActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners; each one is also
     * stored in a field on the target.
     */
    private View btnRegistView;
    private View btnLoginView;
    private View newLoginForgetPasswordTvView;
    private View newloginForgetPasswordView;
    private View ivNewLoginQqView;
    private View ivNewloginWxView;
    private View ivNewloginWbView;
    private View tvLoginCountryCodeView;
    private View tvProtocolHtmlView;
    private View tv_privcay_htmlView;
    private View imgCheckboxView;
    private View ivNewloginFacebookView;

    public NewLoginActivity_ViewBinding(NewLoginActivity target) {
        // Using the window's decor view makes the whole activity layout the search root, so this
        // must run after the content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
        this.target = target;

        // view is reused for each clickable view; its value is copied into a private field before
        // the next lookup overwrites it.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
        target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", TextView.class);
        btnRegistView = view;
        // DebouncingOnClickListener passes a tap on to doClick only when it is not right after
        // another handled tap, so a quick second tap is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same target.onClick and passes the tapped view,
                // so onClick can tell them apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.newlogin_forget_password_tv, "field 'newLoginForgetPasswordTv' and method 'onClick'");
        target.newLoginForgetPasswordTv = Utils.castView(view, R.id.newlogin_forget_password_tv, "field 'newLoginForgetPasswordTv'", TextView.class);
        newLoginForgetPasswordTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.newlogin_forget_password, "field 'newloginForgetPassword' and method 'onClick'");
        target.newloginForgetPassword = Utils.castView(view, R.id.newlogin_forget_password, "field 'newloginForgetPassword'", ImageView.class);
        newloginForgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_newlogin_qq, "field 'ivNewLoginQq' and method 'onClick'");
        target.ivNewLoginQq = Utils.castView(view, R.id.iv_newlogin_qq, "field 'ivNewLoginQq'", ImageView.class);
        ivNewLoginQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_newlogin_wx, "field 'ivNewloginWx' and method 'onClick'");
        target.ivNewloginWx = Utils.castView(view, R.id.iv_newlogin_wx, "field 'ivNewloginWx'", ImageView.class);
        ivNewloginWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_newlogin_wb, "field 'ivNewloginWb' and method 'onClick'");
        target.ivNewloginWb = Utils.castView(view, R.id.iv_newlogin_wb, "field 'ivNewloginWb'", ImageView.class);
        ivNewloginWbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode' and method 'onClick'");
        target.tvLoginCountryCode = Utils.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'", TextView.class);
        tvLoginCountryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views have no listener, so they get no private view field, and unbind only
        // clears them on the target.
        target.edtLoginPhone = Utils.findRequiredViewAsType(source, R.id.edt_login_phone, "field 'edtLoginPhone'", TypefaceEditText.class);
        target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edtLoginPassword'", TypefaceEditText.class);
        target.tvThridLoginTopMsg = Utils.findRequiredViewAsType(source, R.id.tv_thrid_login_top_msg, "field 'tvThridLoginTopMsg'", TextView.class);
        target.country_back_iv = Utils.findRequiredViewAsType(source, R.id.country_back_iv, "field 'country_back_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_protocol_html, "field 'tvProtocolHtml' and method 'onClick'");
        target.tvProtocolHtml = Utils.castView(view, R.id.tv_protocol_html, "field 'tvProtocolHtml'", TypefaceTextView.class);
        tvProtocolHtmlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privcay_html, "field 'tv_privcay_html' and method 'onClick'");
        target.tv_privcay_html = Utils.castView(view, R.id.tv_privcay_html, "field 'tv_privcay_html'", TypefaceTextView.class);
        tv_privcay_htmlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
        // imgCheckbox is a checkbox, but its taps go through the same onClick as the buttons.
        target.imgCheckbox = Utils.castView(view, R.id.img_checkbox, "field 'imgCheckbox'", AppCompatCheckBox.class);
        imgCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLoginUserprotocolText = Utils.findRequiredViewAsType(source, R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'", TypefaceTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_newlogin_facebook, "field 'ivNewloginFacebook' and method 'onClick'");
        target.ivNewloginFacebook = Utils.castView(view, R.id.iv_newlogin_facebook, "field 'ivNewloginFacebook'", ImageView.class);
        ivNewloginFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // If the layout lacks this last required view, binding fails after every earlier field has
        // already been set.
        target.keyboardview = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'keyboardview'", KeyboardView.class);
    }

    @Override
    public void unbind() {
        NewLoginActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views of its layout.
        target.toolbar = null;
        target.btnRegist = null;
        target.btnLogin = null;
        target.newLoginForgetPasswordTv = null;
        target.newloginForgetPassword = null;
        target.ivNewLoginQq = null;
        target.ivNewloginWx = null;
        target.ivNewloginWb = null;
        target.tvLoginCountryCode = null;
        target.edtLoginPhone = null;
        target.edtLoginPassword = null;
        target.tvThridLoginTopMsg = null;
        target.country_back_iv = null;
        target.tvProtocolHtml = null;
        target.tv_privcay_html = null;
        target.imgCheckbox = null;
        target.tvLoginUserprotocolText = null;
        target.ivNewloginFacebook = null;
        target.keyboardview = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds a listener that captures target.
        btnRegistView.setOnClickListener(null);
        btnRegistView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        newLoginForgetPasswordTvView.setOnClickListener(null);
        newLoginForgetPasswordTvView = null;
        newloginForgetPasswordView.setOnClickListener(null);
        newloginForgetPasswordView = null;
        ivNewLoginQqView.setOnClickListener(null);
        ivNewLoginQqView = null;
        ivNewloginWxView.setOnClickListener(null);
        ivNewloginWxView = null;
        ivNewloginWbView.setOnClickListener(null);
        ivNewloginWbView = null;
        tvLoginCountryCodeView.setOnClickListener(null);
        tvLoginCountryCodeView = null;
        tvProtocolHtmlView.setOnClickListener(null);
        tvProtocolHtmlView = null;
        tv_privcay_htmlView.setOnClickListener(null);
        tv_privcay_htmlView = null;
        imgCheckboxView.setOnClickListener(null);
        imgCheckboxView = null;
        ivNewloginFacebookView.setOnClickListener(null);
        ivNewloginFacebookView = null;
    }
}
