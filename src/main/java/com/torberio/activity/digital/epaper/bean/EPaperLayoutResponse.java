/*
 * Parses the e-paper layout list for one issue date from JSON with Gson, mapping JSON keys to the
 * public fields by name. Each layout carries its page image, size and name, the articles on it,
 * and hot-area entries tied to article ids.
 */
package com.torberio.activity.digital.epaper.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class EPaperLayoutResponse implements Serializable {
    public String date;
    public List<EPaperLayoutResponse.EpaperLayout> layouts;

    /**
     * Returns null instead of throwing when the JSON cannot be parsed, so callers must null-check
     * the result.
     */
    public static EPaperLayoutResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, EPaperLayoutResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class EpaperLayout implements Serializable {
        /**
         * Width and height arrive as strings and are kept unparsed.
         */
        public String height;
        public String id;
        public String layoutName;
        public List<EPaperPerResponse> list;
        /**
         * Each HotLayout pairs an article id with a list of strings, in the order the JSON gives
         * them.
         */
        public List<EPaperLayoutResponse.HotLayout> mapping;
        public String name;
        public String picUrl;
        public String width;
    }
    public static class HotLayout implements Serializable {
        public String articleID;
        public List<String> mapping;
    }
}
