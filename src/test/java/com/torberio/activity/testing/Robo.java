package com.torberio.activity.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 在 Robolectric 里像设备那样驱动应用：处理主线程消息直到条件成立；让 bindService 连上应用自己的服务。 */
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

    /** 之后对该服务的 bindService 得到它 onBind 返回的 binder（Robolectric 默认给 null）。 */
    public static <T extends Service> T bindable(Class<T> service) {
        T created = Robolectric.setupService(service);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), service), created.onBind(intent));
        return created;
    }
}
