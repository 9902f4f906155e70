/*
 * Parses a JSON reply into nation, province, city and district strings plus an ip string and a
 * success flag; objectFromData catches any parse failure, prints it and returns null, and keys
 * missing from the JSON leave null strings or false.
 */
package com.torberio.activity.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class IPLBSAddressBean implements Serializable {
    private String city;
    private String district;
    private String ip;
    private String nation;
    private String province;
    private boolean success;

    public static IPLBSAddressBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, IPLBSAddressBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getIp() {
        return ip;
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public boolean isSuccess() {
        return success;
    }
}
