// Stand-in for the refused one-click phone login SDK (com.mobile.auth): a result, as JSON
// {"code": ..., "msg": ..., "token": ...}.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {

    private String code;
    private String msg;
    private String token;

    /** null when json is not such an object */
    public static TokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            TokenRet ret = new TokenRet();
            ret.code = object.optString("code", null);
            ret.msg = object.optString("msg", null);
            ret.token = object.optString("token", null);
            return ret;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code).put("msg", msg).put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    public static TokenRet of(String code, String msg) {
        TokenRet ret = new TokenRet();
        ret.code = code;
        ret.msg = msg;
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
