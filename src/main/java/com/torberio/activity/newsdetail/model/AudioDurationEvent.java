/*
 * Carries the audio playback state of a news detail page (the owning detail map, a numeric and a
 * text duration, a flag and two playback booleans) and converts it to and from JSON with Gson. The
 * static helpers either parse the whole string, or first pick a key out of an org.json object and
 * hand that value's text to Gson.
 */
package com.torberio.activity.newsdetail.model;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDurationEvent implements Serializable{

    public HashMap<String,String> curNewsDetailInfo;//音频所在新闻详情信息
    public int durationInt;
    public int flag;
    public String duration;
    public boolean isCurPlaying;//音频imageView播放状态
    public boolean isKill;

    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic list type that erasure would drop;
        // nothing here is caught, so malformed JSON throws to the caller.
        Type listType = new com.google.gson.reflect.TypeToken<ArrayList<AudioDurationEvent>>() {}.getType();

        return new com.google.gson.Gson().fromJson(str, listType);
    }
    public static AudioDurationEvent objectFromData(String str) {

        try {
            // Any failure, malformed JSON included, yields null.
            return new com.google.gson.Gson().fromJson(str, AudioDurationEvent.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objectToString(AudioDurationEvent entity) {
        return new com.google.gson.Gson().toJson(entity);
    }
    public static AudioDurationEvent objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // Only JSONException (bad outer JSON or a missing key) is caught; a Gson error on the
            // inner value still propagates.
            return new com.google.gson.Gson().fromJson(jsonObject.getString(key), AudioDurationEvent.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<AudioDurationEvent>>() {}.getType();

            return new com.google.gson.Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the single-object variant, a failure here returns an empty list rather than null.
        return new ArrayList<AudioDurationEvent>();
    }

}
