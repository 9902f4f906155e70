/*
 * Resets process-wide static state before each Robolectric test application is created, so every
 * test starts as if the app were newly installed and launched. onSetupApplicationState briefly
 * reports the VM name as Dalvik while it loads retrofit2.Platform, and it calls forgetTheLastTest
 * only once a main Looper exists. forgetTheLastTest nulls the self-typed static singleton fields
 * that findSingletons discovers, plus EventBus's default instance, tears Glide down, and resets a
 * fixed list of click-guard, flag and host-page statics by reflection. The discovered field list
 * is cached in a static field, so the class-file scan runs once per sandbox class loader.
 */
package com.torberio.activity.testing;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.galvovex.common.utils.VideoPlaySettings;
import com.luck.picture.lib.utils.DoubleUtils;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.media.timer.control.TimingController;
import com.torberio.activity.playback.AudioPlayerController;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 每个测试的应用像新装、新启动的进程一样：Robolectric 在创建测试的 Application 之前调用它，把上一个测试留在进程里的
 * 状态清掉：应用的懒汉单例（类里本类型的非 final 静态字段：缓存、令牌、栏目缓存、账号、稿件与点赞仓库、分享、收藏、
 * 下载、提醒库、报纸仓库、延时任务……）、EventBus 的默认实例（连同粘性事件）、记着上一个应用（缓存目录）的 Glide，
 * 以及下面几处静态记录（防连点记下的上次点击（应用的与图库的）、商城的“登录回来”标记、播放页与定时关闭、移动网络播放的许可、广播电视播放器所在的页面）。
 * 播放器在测试结束时停下（AppServer）。AppPaths 的目录是第一次加载时定下的 static final，清不掉：它们留在沙箱里
 * 第一个用到它们的测试的应用目录里。
 * 另外，Retrofit 只在 java.vm.name 为 Dalvik 时像在设备上那样把回调交给主线程：在它第一次加载时（每个
 * Robolectric 沙箱一次，早于应用的任何代码）让它认出 Android，之后恢复原值。
 * 在 src/test/resources/META-INF/services 里登记。
 */
public class FreshInstall implements TestEnvironmentLifecyclePlugin {

    /** 每个沙箱找一次 */
    private static List<Field> singletons;

    @Override
    public void onSetupApplicationState() {
        // The real VM name is saved here so the finally block can put it back even when loading or
        // resetting throws.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Initialization has to happen inside this window: a later Class.forName does not
            // re-run a static initializer that has already run, so the Android platform choice is
            // fixed by this call.
            Class.forName("retrofit2.Platform");
            // 沙箱里的第一个测试：主线程还没有，应用的代码也还没跑过（有的类加载时就要主线程）
            if (Looper.getMainLooper() != null) {
                forgetTheLastTest();
            }
        } catch (Exception e) {
            // A reflective failure, such as a renamed field, fails setup at once instead of
            // letting the test run on stale state.
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static void forgetTheLastTest() throws Exception {
        // The list is built lazily. EventBus is added by hand because its package lies outside the
        // prefixes that findSingletons scans.
        if (singletons == null) {
            singletons = findSingletons();
            singletons.add(EventBus.class.getDeclaredField("defaultInstance"));
        }
        for (Field field : singletons) {
            field.setAccessible(true);
            // A static field needs no receiver, so null is passed as the target. The previous
            // test's instance is then no longer reachable through this field.
            field.set(null, null);
        }
        // Glide keeps a process-wide instance bound to the previous application's context; tearing
        // it down makes the next use build one for the new application.
        Glide.tearDown();
        set(ClickGuard.class, "lastClickTime", 0L);
        // A zero timestamp means the first tap in the next test is never treated as a second tap
        // that came too soon.
        BaseActivity.lastClickTime = 0;
        set(DoubleUtils.class, "lastClickTime", 0L);
        set(DebouncingOnClickListener.class, "enabled", true);
        CreditActivity.IS_WAKEUP_LOGIN = false;
        TimingController.isTiming = false;
        set(AudioDialogActivity.class, "currentActivity", null);
        set(AudioDialogActivity.class, "appContext", null);
        // This goes through getInstance after the singleton pass, so the flag is cleared on the
        // instance the app will see from now on.
        VideoPlaySettings.getInstance().allowMobileNetPlay = false;
        AudioPlayerController.hostActivity = null;
        AudioPlayerController.hostFragment = null;
    }

    /**
     * Looks up only fields declared on owner itself, not inherited ones. The value is applied
     * reflectively, so a long field is given a Long such as 0L.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** 应用编译出的类里，字节码提到本类型、且有本类型非 final 静态字段的类 */
    private static List<Field> findSingletons() throws Exception {
        ClassLoader loader = FreshInstall.class.getClassLoader();
        // The app class sits at com/<pkg>/activity/ReaderApplication.class. Four getParent calls
        // climb from that file to the classes root. This needs the resource to be a plain file URI
        // on disk, because Paths.get must resolve it.
        Path root = Paths.get(loader.getResource("com/torberio/activity/ReaderApplication.class").toURI()).getParent()
                .getParent().getParent().getParent();
        List<Field> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Iterator<Path> it = files.iterator(); it.hasNext(); ) {
                Path file = it.next();
                // The platform separator is replaced with a slash so the prefix checks and the
                // internal class name below work the same on every OS.
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                if (!name.endsWith(".class") || !(name.startsWith("com/torberio/") || name.startsWith("com/zalratec/")
                        || name.startsWith("com/galvovex/"))) {
                    continue;
                }
                name = name.substring(0, name.length() - ".class".length());
                // ISO-8859-1 maps each byte to exactly one char, so this is a raw byte search. A
                // class that names its own type has "Lcom/x/Foo;" in its constant pool. This cheap
                // filter skips loading most classes.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("L" + name + ";")) {
                    continue;
                }
                // Passing initialize=false loads the class without running its static initializer.
                // The scan therefore triggers no app code, some of which needs the main thread.
                Class<?> type = Class.forName(name.replace('/', '.'), false, loader);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // The field type must be exactly the declaring class. Static final instances
                    // cannot be reassigned, so they are skipped, and fields typed as a subclass or
                    // an interface do not match.
                    if (field.getType() == type && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        found.add(field);
                    }
                }
            }
        }
        return found;
    }
}
