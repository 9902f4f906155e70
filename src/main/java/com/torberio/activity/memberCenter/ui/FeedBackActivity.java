/*
 * Collects free-text feedback and posts it as a form, along with user and device identifiers, to a
 * fixed endpoint, while showing a live character count under the edit field. commitFeedback reads
 * the trimmed text and fills userId and userName from the stored account, or uses "0" and a
 * localized mobile-user name when there is none. If the text passes validateContent, it sets
 * submitting and hands the form to postFeedback, whose callbacks clear the flag and close the
 * screen only on a JSON reply with success true. The back key, the toolbar home item and the
 * in-layout back image all read submitting, so leaving is blocked while a request is running.
 */
package com.torberio.activity.memberCenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.DeviceIdHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    /**
     * Set true just before the request is sent and cleared in both onError and onSuccess; the
     * three back handlers refuse to leave while it is true.
     */
    private boolean submitting = false;

    public Account account = null;

    private String userId;
    private String userName;
    private String content;
    private String deviceId;

    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @BindView(R.id.tv_feedback_wordnum)
    TypefaceTextView tvFeedbackWordnum;
    @BindView(R.id.btn_feedback_commit)
    Button btnFeedbackCommit;
    @BindView(R.id.toolbar)
    Toolbar mTitleTb;

    @Override
    public boolean canBackFinish() {
        return false;
    }

    /**
     * 提交反馈
     */
    private void postFeedback(String url, HashMap map) {


        // onStart is left empty, so nothing visible changes until the request either fails or
        // answers.
        RequestManager.getInstance().postForm(url, map, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                // Clearing submitting here lets the user press submit again or leave, because the
                // typed text is still in the field.
                ToastUtils.show(getString(R.string.upload_fail_replay));
                Logger.d(activityName, activityName + "-postSubmitFeedback-onFail-" + error);
                submitting = false;
            }

            @Override
            public void onSuccess(String response) {
                submitting = false;
                Logger.d(activityName, activityName + "-postSubmitFeedback-onSuccess-" + response);
                // A null or empty body shows no toast, and the screen stays open; submitting has
                // already been cleared two lines above.
                if (response != null && !response.equals("")) {
                    try {
                        // Expects a body such as {"success":true}; a non-JSON body or a missing
                        // "success" key throws JSONException and is reported as a failure.
                        JSONObject json = new JSONObject(response);
                        boolean result = json.getBoolean("success");
                        if (result == true) {
                            ToastUtils.show(getResources().getString(R.string.ask_feedback_submint_success));
                            // The activity closes only on success; any other outcome keeps the
                            // text so it can be resent.
                            finish();
                        } else {
                            ToastUtils.show(getString(R.string.upload_fail_replay));
                        }
                    } catch (JSONException e) {
                        ToastUtils.show(getString(R.string.upload_fail_replay));

                    }
                    submitting = false;
                }
            }

        });
    }

    private void commitFeedback() {
        // Trimming means text made only of spaces becomes empty and is rejected by
        // validateContent.
        content = edtFeedbackContent.getText().toString().trim();

        account = getAccountInfo();
        if (account != null) {
            // The numeric uid is turned into a string by concatenating it with an empty string.
            userId = "" + account.getUid();
            userName = ReaderApplication.getInstace().originName;
        } else {
            userId = "0";
            userName = getString(R.string.base_mobile_user);
        }
        deviceId = new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId2();
        // Identity and device fields are filled before validation; if validation fails nothing is
        // sent and submitting stays false.
        if (validateContent()) {
            hideSoftInput(edtFeedbackContent);
            // The map keys are the form field names the endpoint receives.
            HashMap map = new HashMap();
            map.put("sid", "YOUR_SITE_ID");
            map.put("content", content);
            map.put("userID", userId);
            map.put("userName", userName);
            map.put("deviceID", deviceId);
            // Set before posting so that a back press during the request shows the "submitting"
            // toast instead of closing.
            submitting = true;
            postFeedback(getFeedbackUrl(), map);
        }
    }

    /**
     * Returns true only for non-empty trimmed text of at most 1000 characters; for example, 1000
     * characters pass and 1001 are rejected with the length-limit toast.
     */
    private boolean validateContent() {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.input_replay_content));
            return false;
        }
        if (content.length() > 1000) {
            ToastUtils.show(getString(R.string.input_replay_content_almit));
            return false;
        }
        return true;
    }

    /**
     * The keyboard is hidden through the window token of the given view, so the view must be
     * attached to a window.
     */
    private void hideSoftInput(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.voice_replay);
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void parseExtras(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        // The system-bar background flag is applied only when DeviceUtils reports support for a
        // translucent status bar.
        if (DeviceUtils.supportsTranslucentStatus()) {
            // 透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //不使用滑动退出
        setSwipeBackEnable(false);
        setStatusBarColorDefault();
        // The submit button's normal state is a rounded shape filled and stroked in the inherited
        // dialogColor; the same pressed drawable fills the three other selector slots.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(dialogColor);
        myGrad.setCornerRadius(15);
        myGrad.setStroke(1, dialogColor);
        btnFeedbackCommit.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(this,
                myGrad, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press
                , R.drawable.first_quick_customize_ok_press));
        // The edit field is tinted with the same dialogColor as the button.
        EditTextUtils.setTintColor(edtFeedbackContent, dialogColor);
    }

    @Override
    protected void initData() {
        // After each edit the counter shows the raw, untrimmed length and turns red above 1000; so
        // 1001 characters that include trailing spaces show red and may still pass validation.
        edtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvFeedbackWordnum.setText(s.length() + "");
                if (s.length() > 1000) {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Three-way choice, also used by onKeyDown and the home item: keep the screen while
        // sending, call cancelAction if the field has any text, or otherwise finish.
        if (submitting) {
            ToastUtils.show(getString(R.string.baoliao_now_tijiao));
        } else if (!edtFeedbackContent.getText().toString().equals("")) {
            cancelAction();
        } else {
            finish();
        }
    }


    /**
     * The binding class routes clicks on both ids here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.img_left_navagation_back, R.id.btn_feedback_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_commit:
                commitFeedback();
                break;
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, so holding the key does not repeat the action;
        // returning true consumes the event so the superclass never handles back.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
            if (submitting) {
                ToastUtils.show(getString(R.string.baoliao_now_tijiao));
            } else if (!edtFeedbackContent.getText().toString().equals("")) {
                cancelAction();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including those passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (submitting) {
                    ToastUtils.show(getString(R.string.baoliao_now_tijiao));
                } else if (!edtFeedbackContent.getText().toString().equals("")) {
                    cancelAction();
                } else {
                    finish();
                }
                break;
            default:
                super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // rightMoveEvent closes the screen without the submitting or unsaved-text checks that the
        // back handlers apply.
        finish();
    }

    /**
     * The endpoint is a fixed string rather than something read from configuration.
     */
    private String getFeedbackUrl() {
        return "https://h5.portal.example/api/feedBack";
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

}
