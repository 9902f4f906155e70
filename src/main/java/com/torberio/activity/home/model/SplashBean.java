/*
 * A serializable holder in which every value is a String, including ids and flag-like fields, so
 * callers parse or compare strings themselves. Apart from key and topicDetailType, each field has
 * a matching getter and setter with no checks, and unset fields are null.
 */
package com.torberio.activity.home.model;

import java.io.Serializable;

public class SplashBean implements Serializable {
    private String aid;
    private String cid;
    private String fileID;
    private String id;
    private String inviteCode;
    private String isComment;
    private String isUserSubscribe;
    private String isVoteOption;
    /**
     * json is stored as a raw string, and this class does not parse it.
     */
    private String json;
    /**
     * key has no setter in this class, so outside code can only read it.
     */
    private String key;
    private String link;
    private String liveMode;
    private String ti;
    /**
     * Like key, topicDetailType has only a getter here.
     */
    private String topicDetailType;
    private String ty;

    /**
     * The accessors below pass values straight through. A getter returns null for any field that
     * was never set or was absent from the source data.
     */
    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getIsUserSubscribe() {
        return isUserSubscribe;
    }

    public void setIsUserSubscribe(String isUserSubscribe) {
        this.isUserSubscribe = isUserSubscribe;
    }

    public String getIsVoteOption() {
        return isVoteOption;
    }

    public void setIsVoteOption(String isVoteOption) {
        this.isVoteOption = isVoteOption;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getKey() {
        return key;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getTopicDetailType() {
        return topicDetailType;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }
}
