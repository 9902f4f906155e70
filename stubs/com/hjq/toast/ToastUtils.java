// Stand-in for the refused com.hjq:toast library (ToastUtils): shows an android.widget.Toast,
// in the layout and at the gravity the app sets. Only the members the app calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static int sLayoutId;
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;
    private static boolean sGravitySet;
    private static Toast sToast;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** 吐司的布局：其中的 TextView（android:id/message，或根布局本身）显示文字 */
    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
        sGravitySet = true;
    }

    public static void show(Object object) {
        show(object == null ? "null" : object.toString());
    }

    public static void show(final CharSequence text) {
        // Before init has been called, this stub returns without showing anything, while the
        // library's ToastUtils throws IllegalStateException if show is called before init.
        if (sApplication == null || text == null || text.length() == 0) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) sToast.cancel();
        Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        if (sLayoutId != 0) {
            View view = LayoutInflater.from(sApplication).inflate(sLayoutId, null);
            TextView message = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
                toast.setView(view);
            }
        }
        if (sGravitySet) toast.setGravity(sGravity, sXOffset, sYOffset);
        sToast = toast;
        toast.show();
    }
}
