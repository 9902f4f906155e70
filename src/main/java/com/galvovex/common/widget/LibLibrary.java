package com.galvovex.common.widget;

/**
 * Java side of the app's native library: getString() returns the string held in native code
 * (ReaderApplication hands it to TigerTally as appJNIStr). The native library (libLibLibrary.so)
 * is not part of this source tree; without it getString() throws, and the caller keeps "".
 */
public class LibLibrary {

    private static final boolean LOADED = load();

    private static boolean load() {
        try {
            System.loadLibrary("LibLibrary");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public String getString() {
        if (!LOADED) {
            throw new IllegalStateException("native library LibLibrary is not loaded");
        }
        return stringFromJNI();
    }

    private native String stringFromJNI();
}
