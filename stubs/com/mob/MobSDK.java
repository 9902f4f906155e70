// Stand-in for the refused MobSDK / MobLink (com.mob): set-up and the privacy consent the SDK is told of.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context context) {
    }

    /** callback: 可为 null */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
