/*
 * Gson-mapped result holding a message, a score and a success flag. Static parsers read a single
 * object or a list, taken either from the whole string or from the value under a key of a JSON
 * object. The parsers differ on failure: some return null or an empty list, others let parse
 * errors propagate.
 */
package com.zalratec.activity.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenResponse implements Serializable {

    private String msg;
    private int score;
    private boolean success;

    public static JiFenResponse objectFromData(String str) {
        try {
            // Any exception, including malformed JSON, becomes a null result.
            return new Gson().fromJson(str, JiFenResponse.class);
        } catch (Exception e) {
            return null;
        }

    }

    public String getMsg() {
        return msg;
    }

    public int getScore() {
        return score;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static JiFenResponse objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Only JSONException is caught, raised when str is not an object or the key is
            // missing. A Gson syntax error in the nested value still reaches the caller.
            return new Gson().fromJson(jsonObject.getString(key), JiFenResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<JiFenResponse>, which
        // erasure would otherwise lose. This overload catches nothing.
        Type listType = new TypeToken<ArrayList<JiFenResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<JiFenResponse>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
