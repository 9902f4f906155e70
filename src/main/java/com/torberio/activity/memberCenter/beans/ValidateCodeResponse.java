/*
 * Parses a success flag, code and message from JSON with Gson. The input can be one object, a
 * list, or the value stored under a key of an outer JSON object. The fields are public, so callers
 * read them directly as well as through parsing.
 */
package com.torberio.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateCodeResponse implements Serializable {

    public  boolean success;
    public  String   code;
    public   String  msg;


    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Catches every exception and returns null, unlike the unkeyed list parser, which lets Gson
     * errors reach the caller.
     */
    public static ValidateCodeResponse objectFromData(String str) {

        try {
            return new Gson().fromJson(str, ValidateCodeResponse.class);}catch (Exception e){}
        return null;
    }


    public static  ValidateCodeResponse  objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);


            // A missing key or invalid outer JSON throws JSONException, which is printed and ends
            // in the null return below.
            return new Gson().fromJson( jsonObject.getString(key), ValidateCodeResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null ;
    }

    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
