/*
 * Describes one ranking phase (id, number, start and end time, all kept as strings), parsed from a
 * JSON array.
 */
package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankPhaseResponse implements Serializable {
    private String rankEndTime;
    private String rankID;
    private String rankNum;
    private String rankStartTime;

    /**
     * Never returns null. Unparsable text and a null Gson result (such as empty input) both give
     * an empty list. The anonymous TypeToken subclass carries the ArrayList element type, which
     * erasure would otherwise drop.
     */
    public static ArrayList<RankPhaseResponse> arrayFromData(String str) {
        try {
            ArrayList<RankPhaseResponse> list = new Gson().fromJson(str, new TypeToken<ArrayList<RankPhaseResponse>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getRankEndTime() {
        return rankEndTime;
    }

    public String getRankID() {
        return rankID;
    }

    public String getRankNum() {
        return rankNum;
    }

    public String getRankStartTime() {
        return rankStartTime;
    }
}
