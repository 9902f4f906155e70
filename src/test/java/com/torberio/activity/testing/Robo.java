package com.torberio.activity.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.torberio.activity.R;
import com.torberio.activity.welcome.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 在 Robolectric 里像设备那样驱动应用：处理主线程消息直到条件成立；走过启动页；让 bindService 连上应用自己的服务。 */
public final class Robo {

    public interface Condition {
        boolean holds() throws Exception;
    }

    private Robo() {
    }

    /** 反复处理主线程的消息（后台线程与 OkHttp 回调有时间到达），直到条件成立；10 秒不成立则测试失败。 */
    public static void until(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * 像用户第一次打开应用那样走过启动页：服务器给出令牌与配置，在隐私弹窗里点同意；返回启动页要打开的下一页（首页）的 Intent。
     */
    public static Intent throughSplash(AppServer server) throws Exception {
        server.reply("/api/getAppToken", "{\"success\":true,\"authtoken\":\"tok-1\",\"expires_in\":3600}")
                .replyEncrypted("/api/getConfigDy", "{\"success\":true,\"theme\":{\"themeColor\":\"#d32f2f\"},"
                        + "\"privateTitle\":\"隐私政策\",\"privateText\":\"<p>请阅读</p>\"}");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_privacy_ok).performClick();
        until("the screen after the splash", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** 之后对该服务的 bindService 得到它 onBind 返回的 binder（Robolectric 默认给 null）。 */
    public static <T extends Service> T bindable(Class<T> service) {
        T created = Robolectric.setupService(service);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), service), created.onBind(intent));
        return created;
    }
}
