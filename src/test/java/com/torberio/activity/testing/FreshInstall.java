package com.torberio.activity.testing;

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

/**
 * 每个测试的应用像新装、新启动的进程一样：Robolectric 在创建测试的 Application 之前调用它，把应用的懒汉单例
 * （类里本类型的非 final 静态字段：缓存、令牌、栏目缓存、账号、延时任务……）和 EventBus 的默认实例清空，
 * 上一个测试留下的状态和订阅者不带进来。
 * 另外，Retrofit 只在 java.vm.name 为 Dalvik 时像在设备上那样把回调交给主线程：在它第一次加载时（每个
 * Robolectric 沙箱一次，早于应用的任何代码）让它认出 Android，之后恢复原值。
 * 在 src/test/resources/META-INF/services 里登记。
 */
public class FreshInstall implements TestEnvironmentLifecyclePlugin {

    /** 每个沙箱找一次 */
    private static List<Field> singletons;

    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
            if (singletons == null) {
                singletons = findSingletons();
                singletons.add(Class.forName("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance"));
            }
            for (Field field : singletons) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** 应用编译出的类里，字节码提到本类型、且有本类型非 final 静态字段的类 */
    private static List<Field> findSingletons() throws Exception {
        ClassLoader loader = FreshInstall.class.getClassLoader();
        Path root = Paths.get(loader.getResource("com/torberio/activity/ReaderApplication.class").toURI()).getParent()
                .getParent().getParent().getParent();
        List<Field> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Iterator<Path> it = files.iterator(); it.hasNext(); ) {
                Path file = it.next();
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                if (!name.endsWith(".class") || !(name.startsWith("com/torberio/") || name.startsWith("com/zalratec/")
                        || name.startsWith("com/galvovex/"))) {
                    continue;
                }
                name = name.substring(0, name.length() - ".class".length());
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("L" + name + ";")) {
                    continue;
                }
                Class<?> type = Class.forName(name.replace('/', '.'), false, loader);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (field.getType() == type && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        found.add(field);
                    }
                }
            }
        }
        return found;
    }
}
