/*
 * Carries four string values parsed with Gson from one JSON object. The fields have no access
 * modifier and Gson matches them by name, so the JSON keys must be exactly csessionid, sig,
 * nc_token and scenenc.
 */
package com.torberio.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class SMSVerifyCodeBean implements Serializable {

    String csessionid ;
    String sig ;
    String nc_token ;
    String scenenc ;

    /**
     * Parses the whole string as a single object; the TypeToken here names the class itself, not a
     * list.
     */
    public static SMSVerifyCodeBean arraySMSVerifyCodeBean(String str) {

        Type listType = new TypeToken<SMSVerifyCodeBean>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getCsessionid() {
        return csessionid;
    }

    public String getNc_token() {
        return nc_token;
    }

    public String getScenenc() {
        return scenenc;
    }

    public String getSig() {
        return sig;
    }

    public void setCsessionid(String csessionid) {
        this.csessionid = csessionid;
    }

    public void setNc_token(String nc_token) {
        this.nc_token = nc_token;
    }

    public void setScenenc(String scenenc) {
        this.scenenc = scenenc;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
