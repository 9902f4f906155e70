/*
 * Maps reporter JSON, either one object or an array, into beans through Gson. Parsing errors are
 * printed rather than thrown. Most values are kept as strings, and only fans and reportId are
 * ints. The class is Serializable so a selected reporter can travel in a Bundle, as the reporter
 * list activity does.
 */
package com.torberio.activity.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaoLiaoReporterBean implements Serializable {
    private String contributeNum;
    private String des;
    private int fans;
    private String isFollow;
    private String isTipoff;
    private String msg;
    private String pic;
    private int reportId;
    private String reportName;
    private String status;

    /**
     * Returns null on a parsing error or a null input, so callers must check.
     */
    public static BaoLiaoReporterBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, BaoLiaoReporterBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike objectFromData, this never returns null. A parsing error, a null input or a JSON null
     * all yield a new empty list, so callers can iterate straight away.
     */
    public static ArrayList<BaoLiaoReporterBean> arrayListFromData(String str) {
        try {
            // The TypeToken subclass keeps the generic element type, which a plain class literal
            // would lose, so elements become beans rather than maps.
            ArrayList<BaoLiaoReporterBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<BaoLiaoReporterBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getContributeNum() {
        return contributeNum;
    }

    public String getDes() {
        return des;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsTipoff() {
        return isTipoff;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPic() {
        return pic;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public String getStatus() {
        return status;
    }
}
