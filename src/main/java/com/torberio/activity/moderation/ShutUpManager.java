/*
 * Decides whether the current user may post, based on the login state and mute status held by the
 * application. It records the answer in the static canPost flag and reports it to a callback. The
 * manager is a lazily created singleton. When the user is muted it keeps only a weak reference to
 * the caller's context, then shows a non-cancelable dialog with the mute reason. The callback
 * always runs before the dialog is built.
 */
package com.torberio.activity.moderation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.StringUtils;

import java.lang.ref.WeakReference;

public class ShutUpManager {
    /**
     * volatile is needed so the double-checked locking in getInstance never publishes a partly
     * built instance.
     */
    private static volatile ShutUpManager instance;
    private WeakReference<Context> contextRef;
    /**
     * Starts as true until the first check runs. Because it is static, any code can read the last
     * result without a manager instance.
     */
    public static volatile  boolean canPost =true;

    //初始化
    public static ShutUpManager getInstance() {
        if (instance == null) {
            synchronized (ShutUpManager.class) {
                if (instance == null) {
                    instance = new ShutUpManager();
                }
            }
        }
        return instance;
    }


    public interface ShutUpCallback {
        void onResult(boolean interrupt);
    }


    /**
     * Status "1" sets canPost false, reports false to the callback and shows the dialog. Any other
     * status sets canPost true and reports true. No login sets canPost false and reports true. If
     * an exception is thrown, canPost is true and the callback gets true.
     */
    public void checkShutUp(Context context, ShutUpCallback callback) {
        try {
            if (!ReaderApplication.getInstace().isLogins) {
                canPost = false;
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                if ("1".equals(ReaderApplication.getInstace().getShutUpInfo().shutUpStatus)) {
                    canPost = false;
                    // Drops any earlier context so the singleton never holds an old screen, and
                    // keeps the new one only weakly.
                    if (contextRef != null) {
                        contextRef.clear();
                        contextRef = null;
                    }
                    contextRef = new WeakReference<>(context);
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    showBanDialog(contextRef.get());
                } else {
                    canPost = true;
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            }
        } catch (Exception e) {
            canPost = true;
            if (callback != null) {
                callback.onResult(true);
            }
            e.printStackTrace();
        }
    }

    private void showBanDialog(Context context) {
        // The weak reference may already be cleared, in which case no dialog is shown.
        if(context == null){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.baned_dialog_custom_view, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Only the ok button can close it; back and outside taps are ignored.
        dialog.setCancelable(false);
        TextView ok = view.findViewById(R.id.ok);
        TextView content = view.findViewById(R.id.content);
        // Uses the server-provided reason when it is non-empty, otherwise a fixed default message.
        content.setText(!StringUtils.isEmpty(ReaderApplication.getInstace().getShutUpInfo().shutUpReason) ? ReaderApplication.getInstace().getShutUpInfo().shutUpReason : "系统检测到您的言论违反相关规定，已对您的账号进行禁言处理，解除禁言前您将不能发表任何言论。");
        ok.setTextColor(ReaderApplication.getInstace().dialogColor);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Shown first, then the width is set, so the new window attributes replace the ones
        // applied by show.
        dialog.show();

        // 重新获取 Dialog 的 Window，并设置宽度
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        double width = ReaderApplication.getInstace().screenWidth;
        // 90% of the application's screen width, e.g. 1080 gives 972 pixels.
        layoutParams.width = (int) (width * 0.9);
        dialog.getWindow().setAttributes(layoutParams);
    }


}
