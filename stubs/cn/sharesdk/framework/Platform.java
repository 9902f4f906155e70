// Stand-in for the refused ShareSDK (cn.sharesdk): a sign-in and share platform. The platforms are vendor
// services that are not available here: no client is installed, no account is valid, and each
// authorize / showUser answers the listener the app set with onError (on the main thread).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        if (callback != null) callback.onCallback(false);
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        notAvailable(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR);
    }

    private void notAvailable(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IllegalStateException(getName() + " is not available"));
            }
        });
    }
}
