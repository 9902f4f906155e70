/*
 * Holds creator statistics parsed from JSON: running totals in totlize and per-day figures in
 * daylize. Parsing tries Gson, then FastJson, and finally returns an empty bean whose two parts
 * are null.
 */
package com.torberio.activity.creation.beans;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.Serializable;

public class CreationStatBean implements Serializable {

    public totlizeBean totlize;
    public daylizeBean daylize;

    public static CreationStatBean objectFromData2(String str) {
        try {
            // The regex matches a backslash followed by a slash, so a\/b becomes a/b. Because str
            // is reassigned here, FastJson also receives the cleaned string if Gson fails.
            str = str.replaceAll("\\\\/", "/");
            return new Gson().fromJson(str, CreationStatBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            //阿里 FastJson
            try {
                return JSON.parseObject(str, CreationStatBean.class);
            } catch (Exception e2) {
                e2.printStackTrace();
                return new CreationStatBean();
            }
        }
    }

    /**
     * These are inner (non-static) classes, so creating one outside parsing needs an enclosing
     * CreationStatBean instance.
     */
    public class totlizeBean implements Serializable {

        public long followNum;
        public long fansNum;
        public long readNum;
        public long postNum;
        public long discussNum;
        public long getPraiseNum;
        public long contributeNum;
        public long contributePraiseNum;
        public String contributeTime;
    }

    public class daylizeBean implements Serializable {

        public long readCount;
        public long praiseCount;
        public long contributePraiseNum;
        public long discussCount;
        public long discussNum;
        public long readNum;
    }
}
