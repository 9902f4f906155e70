package com.torberio.activity.home.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zalratec.activity.common.ApiUrls;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 举报页：调用方传入 target（0 一般举报、1 用户、2 文章、3 评论）、targetID、targetType、columnID、
 * reportTitle。页面列出举报原因和补充说明，右上角提交。
 */
public class ReportActivity extends BaseActivity {

    /** 举报提交接口，与其它接口同一服务根 */
    private static final String REPORT_URL = "https://h5.newsapp.example/api/submitReport";
    private static final String[] REASONS = {"色情低俗", "政治敏感", "违法犯罪", "谣言诈骗", "侮辱谩骂", "广告营销", "侵犯隐私", "其他"};

    FrameLayout frameLayout;
    AVLoadingIndicatorView loadingView;
    ImageView viewErrorIv;
    TypefaceTextView viewErrorTv;
    LinearLayout layoutError;
    TextView right_submit;
    TextView tv_home_title;
    ImageView img_left_navagation_back;
    RelativeLayout toorbar_back_lay;

    private String target = "0";
    private String targetID = "0";
    private String targetType = "0";
    private String columnID = "0";
    private String reportTitle = "";
    private RadioGroup reasonGroup;
    private EditText descEdit;
    private boolean submitting;

    @Override
    protected void parseExtras(Bundle extras) {
        target = extras.getString("target", "0");
        targetID = extras.getString("targetID", "0");
        targetType = extras.getString("targetType", "0");
        columnID = extras.getString("columnID", "0");
        reportTitle = extras.getString("reportTitle", "");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report;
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
    protected String getTitleText() {
        return "举报";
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
        setStatusBarColorDefault();
        right_submit.setVisibility(View.VISIBLE);
        right_submit.setText("提交");
        tv_home_title.setText(getTitleText());
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int pad = DensityUtils.dp2px(context, 15);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        if (!StringUtils.isEmpty(reportTitle)) {
            TextView titleView = new TextView(context);
            titleView.setText(reportTitle);
            content.addView(titleView);
        }
        reasonGroup = new RadioGroup(context);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(REASONS[i]);
            reasonGroup.addView(button);
        }
        content.addView(reasonGroup);
        descEdit = new EditText(context);
        descEdit.setHint("补充说明（选填）");
        descEdit.setGravity(Gravity.TOP);
        descEdit.setMinLines(4);
        descEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        content.addView(descEdit);
        frameLayout.addView(content);
        loadingView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.baoliao_save) {
            submit();
        }
    }

    private void submit() {
        if (submitting) {
            return;
        }
        int checked = reasonGroup.getCheckedRadioButtonId();
        if (checked <= 0) {
            ToastUtils.show("请选择举报原因");
            return;
        }
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", headers.get("sid"));
        params.put("uid", headers.get("uid"));
        params.put("deviceID", headers.get("deviceID"));
        params.put("target", target);
        params.put("targetID", targetID);
        params.put("targetType", targetType);
        params.put("columnID", columnID);
        params.put("reason", REASONS[checked - 1]);
        params.put("content", descEdit.getText().toString().trim());
        submitting = true;
        RequestManager.getInstance().postForm(REPORT_URL, params, new ResultCallback<String>() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                submitting = false;
                loadingView.setVisibility(View.GONE);
                boolean success = false;
                try {
                    success = new JSONObject(result).optBoolean("success", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (success) {
                    ToastUtils.show("举报成功");
                    finish();
                } else {
                    ToastUtils.show("举报失败，请稍后重试");
                }
            }

            @Override
            public void onError(String result) {
                submitting = false;
                loadingView.setVisibility(View.GONE);
                ToastUtils.show("举报失败，请稍后重试");
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
