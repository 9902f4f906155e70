/*
 * Loads a native library once, when the class is first used, and records whether that worked. The
 * two native methods can only be called when isLoaded() is true; otherwise they raise
 * UnsatisfiedLinkError.
 */
package com.torberio.activity.common.checkRoot;

import com.galvovex.common.util.Logger;

public class RootBeerNative {
    private static boolean loaded = false;

    public RootBeerNative() {
    }

    static {
        try {
            System.loadLibrary("tool-checker");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            Logger.error("RootBeerNative", e.toString());
            e.printStackTrace();
        }

    }

    public boolean isLoaded() {
        return loaded;
    }

    public native int checkForRoot(Object[] paths);

    public native int setLogDebugMessages(boolean enabled);
}
