/*
 * Parses JSON holding an encryptBody string and a sign string through Gson. A parsing error or
 * null input returns null, and absent keys leave the getters returning null.
 */
package com.torberio.activity.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class CiticbankSignBean implements Serializable {
    private String encryptBody;
    private String sign;

    public static CiticbankSignBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CiticbankSignBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getEncryptBody() {
        return encryptBody;
    }

    public String getSign() {
        return sign;
    }
}
