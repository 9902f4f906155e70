/*
 * Wraps one video URL read by Gson from JSON.
 */
package com.torberio.activity.smallVideo.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoBean implements Serializable {
    private String videoUrl;

    /**
     * Parses a JSON array of objects carrying a videoUrl field; a parse exception or a null result
     * gives a new empty list instead of null.
     */
    public static List<VideoBean> arrayRecSubsBeanFromData(String str) {
        try {
            List<VideoBean> list = new Gson().fromJson(str, new TypeToken<List<VideoBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
