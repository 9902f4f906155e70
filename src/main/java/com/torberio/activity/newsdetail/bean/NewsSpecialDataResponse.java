/*
 * Gson model of a feed given as a JSON array, where each element pairs a column header with its
 * items. The array parser never returns null, while ColumnEntity.objectFromData returns null on
 * failure, so callers need different checks for the two.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsSpecialDataResponse implements Serializable {
    private NewsSpecialDataResponse.ColumnEntity column;
    /**
     * Items stay as raw JsonObject trees; their fields are read by whoever consumes getList rather
     * than mapped here.
     */
    private List<JsonObject> list;

    public static ArrayList<NewsSpecialDataResponse> arrayNewsSpecialDataResponseFromData(String str) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // NewsSpecialDataResponse elements instead of generic maps.
            ArrayList<NewsSpecialDataResponse> list = new Gson().fromJson(str, new TypeToken<ArrayList<NewsSpecialDataResponse>>() {
            }.getType());
            // A null result from Gson and a parse exception both fall through to a fresh empty
            // list.
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public NewsSpecialDataResponse.ColumnEntity getColumn() {
        return column;
    }

    public List<JsonObject> getList() {
        return list;
    }

    public static class ColumnEntity implements Serializable {
        public String bulShowMore;
        public String columnID;
        public String columnName;
        public boolean hasMore;
        public String showColPubTime;
        public String showColRead;

        public static NewsSpecialDataResponse.ColumnEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, NewsSpecialDataResponse.ColumnEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
