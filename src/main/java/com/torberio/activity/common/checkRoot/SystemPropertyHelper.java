/*
 * Reads Android system properties through reflection on the platform SystemProperties class. It
 * returns null when the class lookup, the method lookup or the call fails for any reason. One
 * shared instance is created lazily by the holder class.
 */
package com.torberio.activity.common.checkRoot;

public class SystemPropertyHelper {
    public static final SystemPropertyHelper getInstance() {
        return SingletonHolder.instance;
    }

    public String getProperty(String key) {
        String property = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method method = systemPropertiesClass.getMethod("get",String.class);
            Object object = method.invoke(null,key);
            if(object != null){
                property = (String) object;
            }
        } catch (Throwable e) {
            // Ignore
        }
        return property;
    }

    private static class SingletonHolder {
        private static final SystemPropertyHelper instance = new SystemPropertyHelper();
    }

    private SystemPropertyHelper(){}
}
