// Stand-in for the refused MobSDK / MobLink (com.mob): a scene (path and parameters) a MobLink link restores.
package com.mob.moblink;

import java.io.Serializable;
import java.util.HashMap;

public class Scene implements Serializable {

    public final String path;
    public final HashMap<String, Object> params;

    public Scene(String path, HashMap<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
