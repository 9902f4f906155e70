/*
 * Gson-mapped result carrying a list of dated e-paper entries. Each parser takes either the whole
 * text, or a JSON object whose member at a given key holds the payload. The keyed forms use
 * org.json to pull that member out, then Gson to map it.
 */
package com.torberio.activity.digital.epaperhistory.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerEpaperResponse implements Serializable {

    public String msg;
    public boolean success;
    public int version;
    public List<EpaperData> dates;

    /**
     * Has no try block, so malformed JSON makes Gson throw to the caller; null input follows
     * Gson's own handling.
     */
    public static List<PerEpaperResponse> arrayPerEpaperResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<PerEpaperResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static PerEpaperResponse objectFromData(String str) {

        // Null, empty or the literal text "null" in any case returns null before parsing.
        if (str == null ||
                "".equals(str) ||
                "null".equalsIgnoreCase(str)
                ) return null;
        try {
            return new Gson().fromJson(str, PerEpaperResponse.class);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Only JSONException is caught, for bad outer JSON or a missing key, giving null after a stack
     * trace. A Gson error in the inner text still propagates.
     */
    public static PerEpaperResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PerEpaperResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<PerEpaperResponse> arrayPerEpaperResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PerEpaperResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty list, not null, signals that the outer JSON or the key was bad.
        return new ArrayList();
    }

    /**
     * One date and id pair, with the same set of parsers and the same failure results as the outer
     * class.
     */
    public static class EpaperData implements Serializable {


        public String date;
        public int id;


        public static List<EpaperData> arrayDatesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<EpaperData>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static EpaperData objectFromData(String str) {

            if (str == null ||
                    "".equals(str) ||
                    "null".equalsIgnoreCase(str)
                    ) return null;
            try {
                return new Gson().fromJson(str, EpaperData.class);
            } catch (Exception ex) {
                return null;
            }
        }

        public static EpaperData objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), EpaperData.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<EpaperData> arrayDatesBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<EpaperData>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();
        }

    }
}
