/*
 * Parses a msg plus success flag through Gson. It returns null on a parsing error or null input,
 * and success is false when the key is absent.
 */
package com.torberio.activity.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaoliaoResponse implements Serializable {
    public String msg;
    public boolean success;

    public static BaoliaoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, BaoliaoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
