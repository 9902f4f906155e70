// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): the tip laid over the picture (loading, error,
// play again), with a back button.
package com.aliplayer.model.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TipsView extends FrameLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    private final TextView tipText;
    private final TextView backButton;
    private OnBackClickListener onBackClickListener;
    private boolean full;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new TextView(context);
        backButton.setText("<");
        backButton.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        backButton.setPadding(pad, pad, pad, pad);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) onBackClickListener.onBackClick();
            }
        });
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        setVisibility(GONE);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
    }

    /** 全屏时显示返回按钮 */
    public void setIsFull(boolean full) {
        this.full = full;
        backButton.setVisibility(full ? VISIBLE : GONE);
    }

    public void showLoadingTip() {
        showTip("加载中...");
    }

    public void showErrorTip(String message) {
        showTip(message);
    }

    public void showReplayTip() {
        showTip("播放结束");
    }

    public void hideAll() {
        setVisibility(GONE);
    }

    private void showTip(String text) {
        tipText.setText(text);
        backButton.setVisibility(full ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
