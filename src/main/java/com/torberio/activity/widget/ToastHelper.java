package com.torberio.activity.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torberio.activity.R;

public class ToastHelper {

    private static TextView payToastText;

    /**
     * Shows a long-duration toast centred on screen using the custom pay layout. Each call
     * inflates a new view and sets the static text-view field, which is cleared once the toast is shown.
     */
    public static void showPayToast(final Context activity, String show) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.view_pay_toast, null);
        payToastText = layout.findViewById(R.id.pay_toast_tv);
        payToastText.setText(show);
        Toast toast = new Toast(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        payToastText = null;
    }
}
