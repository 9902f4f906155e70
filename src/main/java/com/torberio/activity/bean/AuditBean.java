/*
 * Serializable audit entry (face URL, nickname, int type), plus a parser that turns a JSON array
 * into a list of these entries.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuditBean implements Serializable {
    public String auditFaceUrl;
    public String auditNickName;
    public int type;

    /**
     * The TypeToken subclass carries the full ArrayList<AuditBean> type, so Gson builds AuditBean
     * elements. A parse error or a null result both yield an empty list, so callers never get
     * null.
     */
    public static ArrayList<AuditBean> arrayAuditBeanFromData(String str) {
        try {
            ArrayList<AuditBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<AuditBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
