// Stand-in for the refused MobSDK / MobLink (com.mob): an activity a scene can be restored into.
package com.mob.moblink;

public interface SceneRestorable {

    void onReturnSceneData(Scene scene);
}
