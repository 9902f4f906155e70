/*
 * Holds the Gson-mapped login account, plus three static helpers that build strings for web pages:
 * a hashed password from the saved preferences, the user-info JSON and the logout JSON. The usual
 * order is to call getAesToMd5Pwd and pass its result to getPostUserInfo. Failures in parsing,
 * decryption or JSON building are logged and turned into null, "" or partial JSON rather than
 * thrown.
 */
package com.torberio.activity.memberCenter.beans;

import android.app.Activity;
import android.content.Context;
import com.google.gson.Gson;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.Md5Util;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Field names match the JSON keys that Gson maps by default, so renaming a field changes which key
 * it reads.
 */
public class Account implements Serializable {
    private String address;
    private String countryCode;
    private String faceUrl;
    private boolean firstRegister;
    private String fullName;
    public String inviteCode;
    private int inviteNum;
    private boolean isThirdPartyLogin;
    private String mobile;
    private String msg;
    private boolean needBindPhone;
    private String nickName;
    private int scores;
    private int sex;
    private String sid;
    private boolean success;
    private int uType;
    private int uid;
    private String userCover;
    private String userDes;
    private List<AccountBaseInfo.UserGroupInfoEntity> userGroupInfo;
    /**
     * userID and inviteCode are public and read directly; getPostUserInfo reads userID as a field.
     */
    public String userID;
    private AccountBaseInfo.userSubscribeBean userSubscribe;

    public static Account objectFromData(String str) {
        try {
            // Invalid JSON gives null, and so does a null or empty string, for which Gson returns
            // null.
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The saved login password (AES, as NewLoginActivity stores it in the "user_info" preferences)
     * decrypted and turned into its MD5; "" when there is none or it cannot be decrypted.
     */
    public static String getAesToMd5Pwd(Activity activity) {
        String saved = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("password", "");
        // getString with a "" default returns "" when no password is saved, so nothing is
        // decrypted in that case.
        if (saved == null || saved.length() == 0) {
            return "";
        }
        try {
            // The result is the MD5 of the decrypted text; the decrypted text itself is not
            // returned. A decryption failure gives "", the same as having no saved password.
            return Md5Util.md5(SignUtils.decrypt("YOUR_PASSWORD_ENCRYPTION_KEY", saved));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The user info that the web pages receive through their postUserInfo(json) function.
     */
    public static String getPostUserInfo(Account account, String md5Pwd) {
        JSONObject json = new JSONObject();
        if (account == null) {
            // A null account gives "{}", so the page still receives an object.
            return json.toString();
        }
        try {
            // A field that is null, such as a missing nickName, is left out, because
            // JSONObject.put with a null value removes the key instead of writing null. A
            // JSONException stops the puts, so only the keys added before it remain.
            json.put("uid", account.getUid());
            json.put("userID", account.userID);
            json.put("nickName", account.getNickName());
            json.put("fullName", account.getFullName());
            json.put("mobile", account.getMobile());
            json.put("faceUrl", account.getFaceUrl());
            json.put("uType", account.getuType());
            json.put("password", md5Pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The argument of the web pages' userLogout(json) function.
     */
    public static String userLogout(String uid) {
        JSONObject json = new JSONObject();
        try {
            // A null uid is sent as "", so the key is always present: userLogout(null) gives
            // {"uid":""}.
            json.put("uid", uid == null ? "" : uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public boolean isFirstRegister() {
        return firstRegister;
    }

    public String getFullName() {
        return fullName;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public void setIsThirdPartyLogin(boolean isThirdPartyLogin) {
        this.isThirdPartyLogin = isThirdPartyLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isNeedBindPhone() {
        return needBindPhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSid() {
        return sid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getuType() {
        return uType;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserCover() {
        return userCover;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public List<AccountBaseInfo.UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    public AccountBaseInfo.userSubscribeBean getUserSubscribe() {
        return userSubscribe;
    }
}
