// Stand-in for the refused MobSDK / MobLink (com.mob): restoring scenes from MobLink links needs the vendor's
// server, which is not available here, so no scene is ever restored.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

public final class MobLink {

    private static RestoreSceneListener restoreSceneListener;

    private MobLink() {
    }

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    public static void updateNewIntent(Intent intent, Activity activity) {
    }
}
