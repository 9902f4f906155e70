/*
 * Shows a full-screen black panel with centred white text in place of a scanner view. The panel is
 * built in code rather than inflated, and every lifecycle, loading and error hook is left empty.
 */
package com.torberio.activity.ar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.util.DensityUtils;

/**
 * 扫一扫页的 AR 识别模式。百度 AR SDK（com.baidu.ar）不在本构建中（见 README 的替身说明），这里没有识别
 * 引擎：页面只提示 AR 识别不可用。isBackIntercepted 为 true 时扫一扫页把返回键交给 handleBackPressed
 * （AR 内容展示中先退出内容）；此处从不拦截。
 */
public class ArScanFragment extends AppBaseFragment {

    /** AR 内容展示中为 true，此时返回键由本页处理 */
    public boolean isBackIntercepted = false;

    @Override
    protected void handleArguments(Bundle arguments) {
    }

    /**
     * Returns 0 because onCreateView below builds the view itself and does not call the base
     * implementation.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(inflater.getContext());
        // The 24dp padding is converted to pixels for the current screen density. MATCH_PARENT on
        // both axes makes the text fill the container.
        int pad = DensityUtils.dp2px(inflater.getContext(), 24);
        hint.setPadding(pad, pad, pad, pad);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(0xFFFFFFFF);
        hint.setBackgroundColor(0xFF000000);
        hint.setText("当前版本暂不支持AR识别");
        hint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return hint;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    /** 退出 AR 内容展示，回到识别状态 */
    public void handleBackPressed() {
        // Only clears the flag; nothing else on the page changes.
        isBackIntercepted = false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }
}
