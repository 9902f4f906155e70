// Stand-in for the refused MobSDK / MobLink (com.mob): the app's hooks for scene restoring.
package com.mob.moblink;

import android.app.Activity;

public interface RestoreSceneListener {

    Class<? extends Activity> willRestoreScene(Scene scene);

    void completeRestore(Scene scene);

    void notFoundScene(Scene scene);
}
