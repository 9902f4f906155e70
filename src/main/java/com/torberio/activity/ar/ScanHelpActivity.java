/*
 * Help page that reuses another screen's layout, looks up a FrameLayout in it and adds one padded,
 * multi-line TextView of usage steps. The title, toolbar and light and dark themes are supplied
 * through the base activity's hooks.
 */
package com.torberio.activity.ar;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;

/**
 * 扫一扫 AR 模式右上角“帮助”打开的说明页：如何使用 AR 识别与二维码扫描。
 */
public class ScanHelpActivity extends BaseActivity {

    @Override
    protected void parseExtras(Bundle extras) {
    }

    @Override
    protected String getTitleText() {
        return "扫描帮助";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        // Borrows an existing layout only for its FrameLayout with id topic, which initViews
        // fills.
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
        FrameLayout container = findViewById(R.id.topic);
        // If the layout has no view with this id, the page stays empty rather than crashing.
        if (container == null) {
            return;
        }
        int pad = DensityUtils.dp2px(context, 16);
        TextView help = new TextView(context);
        help.setPadding(pad, pad, pad, pad);
        // No extra spacing is added and line height is multiplied by 1.4, so the four numbered
        // steps read apart.
        help.setLineSpacing(0, 1.4f);
        help.setText("1. 二维码：将二维码放入取景框内，即可自动扫描。\n"
                + "2. 相册：点击右上角“相册”，可识别图片中的二维码。\n"
                + "3. AR：切换到 AR 模式，将镜头对准报纸上带有 AR 标识的图片，保持稳定即可识别并观看相关内容。\n"
                + "4. 光线较暗时可打开闪光灯；识别失败时请调整距离与角度后重试。");
        container.addView(help, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
