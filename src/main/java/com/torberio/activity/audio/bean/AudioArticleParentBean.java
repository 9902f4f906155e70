/*
 * Wraps an article and a success flag in public fields. Its static parser skips the wrapper: it
 * parses the string directly into AudioArticleBean and returns null on any failure or on empty
 * input.
 */
package com.torberio.activity.audio.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class AudioArticleParentBean implements Serializable {
    public AudioArticleBean data;
    public boolean success;

    public static AudioArticleBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AudioArticleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public AudioArticleParentBean() {
    }

    public AudioArticleParentBean(AudioArticleBean data, boolean success) {
        this.data = data;
        this.success = success;
    }
}
