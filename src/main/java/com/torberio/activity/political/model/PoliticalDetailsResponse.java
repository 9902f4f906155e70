/*
 * Gson models for a detail reply: the outer class keeps only the title, creation time and status,
 * and the nested AttachmentBean parses a separate JSON array of url entries. The two parsers
 * differ on failure: PoliticalCataDetailsFromData returns null, while PoliticalAttachFromData
 * returns a list in every case.
 */
package com.torberio.activity.political.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoliticalDetailsResponse implements Serializable {
    private String createTime;
    private int currentStatus;
    private String title;

    public static PoliticalDetailsResponse PoliticalCataDetailsFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalDetailsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getTitle() {
        return title;
    }

    public static class AttachmentBean implements Serializable {
        private String url;

        /**
         * A TypeToken lets Gson keep the element type of the generic list. A failed parse and a
         * null result both end in a new empty list, so callers can iterate without a null check.
         */
        public static ArrayList<PoliticalDetailsResponse.AttachmentBean> PoliticalAttachFromData(String str) {
            try {
                ArrayList<PoliticalDetailsResponse.AttachmentBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<PoliticalDetailsResponse.AttachmentBean>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public String getUrl() {
            return url;
        }
    }
}
