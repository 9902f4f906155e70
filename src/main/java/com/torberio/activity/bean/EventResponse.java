/*
 * Parses a JSON reply carrying a praise count and a success flag; eventFromData returns null when
 * Gson throws or the input is null or empty.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventResponse implements Serializable {
    private int countPraise;
    private boolean success;

    public static EventResponse eventFromData(String str) {
        try {
            return new Gson().fromJson(str, EventResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public boolean isSuccess() {
        return success;
    }
}
