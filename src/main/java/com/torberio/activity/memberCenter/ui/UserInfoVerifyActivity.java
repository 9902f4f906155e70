/*
 * Collects a real name and an ID number in a form built in code and checks both locally. On
 * success it opens NewRegisterActivity2 and finishes this page. parseExtras stores the incoming
 * mode and login flag, and submitVerify forwards them unchanged together with an empty otherID and
 * isFromVerify=true. No network call is made here. The ID rule lives in the static
 * isValidIdNumber, which needs no activity instance.
 */
package com.torberio.activity.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

/**
 * 注册前的实名认证页（FenceSetting.verify_base_user_sid 为 "zzqy" 时由登录页打开）：填写姓名与
 * 身份证号，本地校验通过后进入注册页 NewRegisterActivity2（isFromVerify=true，注册页返回时再回到本页）。
 * 参数：isForgetOrRegist、need_login_into_app，原样传给注册页。
 */
public class UserInfoVerifyActivity extends BaseActivity {

    private int actionType;
    private boolean needLoginIntoApp;
    private EditText edtName;
    private EditText edtIdNumber;

    @Override
    protected void parseExtras(Bundle extras) {
        // Both extras fall back to defaults when absent: mode 0 and need_login_into_app false.
        actionType = extras.getInt("isForgetOrRegist", 0);
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
    }

    @Override
    protected String getTitleText() {
        return "实名认证";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        // Without the R.id.topic frame the form is never built, so the submit button that would
        // read edtName and edtIdNumber never exists.
        FrameLayout container = findViewById(R.id.topic);
        if (container == null) {
            return;
        }
        int pad = DensityUtils.dp2px(context, 16);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(context);
        hint.setText("根据相关规定，注册前需完成实名认证");
        form.addView(hint);

        edtName = new EditText(context);
        edtName.setHint("请输入真实姓名");
        edtName.setSingleLine(true);
        form.addView(edtName);

        edtIdNumber = new EditText(context);
        edtIdNumber.setHint("请输入身份证号码");
        edtIdNumber.setSingleLine(true);
        // Plain text input rather than a number type, because the last character may be the letter
        // X.
        edtIdNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        form.addView(edtIdNumber);

        Button submit = new Button(context);
        submit.setText("下一步");
        submit.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Separates the button from the ID field by the same 16dp used as form padding.
        lp.topMargin = pad;
        form.addView(submit, lp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();
            }
        });
        container.addView(form, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
    }

    private void submitVerify() {
        String name = edtName.getText().toString().trim();
        // Upper-casing lets a typed lowercase x pass, since the check-character table only
        // contains 'X'.
        String idNumber = edtIdNumber.getText().toString().trim().toUpperCase();
        // The name is validated before the ID, so at most one error toast shows per tap. The name
        // only has to be non-blank after trimming.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        if (!isValidIdNumber(idNumber)) {
            ToastUtils.show("请输入正确的身份证号码");
            return;
        }
        Intent intent = new Intent(context, NewRegisterActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isForgetOrRegist", actionType);
        bundle.putString("otherID", "");
        bundle.putBoolean("need_login_into_app", needLoginIntoApp);
        bundle.putBoolean("isFromVerify", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /** 18 位身份证号：前 17 位数字，末位按 GB 11643 校验码计算（0-9 或 X） */
    static boolean isValidIdNumber(String id) {
        // Null or any length other than 18 fails before any indexing, so the charAt calls below
        // stay in range.
        if (id == null || id.length() != 18) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            // A non-digit anywhere in the first 17 positions fails at once.
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * weights[i];
        }
        // sum % 11 is always 0 to 10, matching the 11 entries of checks. Example: seventeen zeros
        // give sum 0 and check '1', so "000000000000000001" passes. A leading 1 followed by
        // sixteen zeros gives sum 1×7 = 7, so the last character must be '5'.
        return id.charAt(17) == checks[sum % 11];
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
