// Stand-in for the local picker module com.example.addresspicker (not in the source): a dialog
// with a cancel / OK bar above the picker's body.
package com.example.addresspicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class PickerDialog {

    protected final Activity activity;
    private final Dialog dialog;
    private final LinearLayout root;
    private int bodyWidthDp;
    private boolean built;

    protected PickerDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
    }

    /** 选择器主体 */
    protected abstract View createBody();

    /** 点了“确定” */
    protected abstract void onOk();

    /** 主体宽度，单位 dp */
    public void setBodyWidth(int widthDp) {
        bodyWidthDp = widthDp;
    }

    public void show() {
        if (!built) build();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void build() {
        built = true;
        DialogColor color = DialogConfig.getDialogColor();
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", color.cancelTextColor, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = button("确定", color.okTextColor, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onOk();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(ok);
        root.addView(bar);
        View line = new View(activity);
        line.setBackgroundColor(color.topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        int width = bodyWidthDp > 0 ? (int) (bodyWidthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.gravity = Gravity.CENTER_HORIZONTAL;
        View body = createBody();
        if (color.dark) lightText(body);
        root.addView(body, bodyParams);
        root.setBackgroundColor(color.contentBackgroundColor);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(color.contentBackgroundColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(DialogConfig.getDialogStyle() == 0 ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    /** 深色模式下滚轮用白字 */
    private static void lightText(View view) {
        if (view instanceof NumberPicker && Build.VERSION.SDK_INT >= 29) {
            ((NumberPicker) view).setTextColor(Color.WHITE);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lightText(((ViewGroup) view).getChildAt(i));
        }
    }

    private TextView button(String text, int textColor, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(textColor);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
