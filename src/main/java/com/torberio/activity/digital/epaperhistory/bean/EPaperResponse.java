/*
 * Paper list with a version number, parsed from JSON by Gson; objectFromData returns null on any
 * parse exception.
 */
package com.torberio.activity.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class EPaperResponse implements Serializable {


    public long version;
    public List<Paper> papers;

    public static EPaperResponse objectFromData(String str) {

        try {
            return new Gson().fromJson(str, EPaperResponse.class);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * One paper entry from the list, with names, ids, a poster and a last date.
     */
    public class Paper implements Serializable {

        public String posterLayoutName;
        public String posterLayoutID;
        public String name;
        public long id;
        public String code;
        public String poster;
        /*是否关闭分享*/
        public int closeShare;
        public String lastDate;
    }
}
