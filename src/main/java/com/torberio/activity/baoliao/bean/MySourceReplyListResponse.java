/*
 * Holds one record of a reply list and turns a JSON array string into a list of these records with
 * Gson. Gson matches the JSON keys to the field names below. It fills boxed Integer fields with
 * null when a key is absent, and leaves primitive int fields at 0. The class is Serializable, so
 * BaoLiaoActivity can take an instance from the "data" extra. The nested AttachmentsBean holds
 * three lists of strings.
 */
package com.torberio.activity.baoliao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MySourceReplyListResponse implements Serializable {

    private AttachmentsBean attachments;
    private Integer classifyID;
    private String classifyName;
    private String content;
    private String createTime;
    private Integer id;
    private String phone;
    private String replyAuth;
    private String replyContent;
    private Integer replyStatus;
    private String replyTime;
    /**
     * auditType is public and a primitive, so it is 0 when the JSON omits it. The boxed fields
     * beside it stay null in that case.
     */
    public int auditType;
    private int shStatus;

    private String topic;
    private Integer uid;
    private String userName;

    /**
     * The anonymous TypeToken subclass captures the full ArrayList<MySourceReplyListResponse>
     * type, so Gson builds objects of this class instead of generic maps. Malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    public static List<MySourceReplyListResponse> arrayTipoffsDiscussListResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<MySourceReplyListResponse>>(){}.getType();

        List<MySourceReplyListResponse> dataList = new Gson().fromJson(str, listType);

        return dataList;
    }

    public AttachmentsBean getAttachments() {
        return attachments;
    }

    public int getAuditType() {
        return auditType;
    }

    public Integer getClassifyID() {
        return classifyID;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReplyAuth() {
        return replyAuth;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public int getShStatus() { return shStatus; }

    public String getTopic() {
        return topic;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAttachments(AttachmentsBean attachments) {
        this.attachments = attachments;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public void setClassifyID(Integer classifyID) {
        this.classifyID = classifyID;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The int and Integer overloads below write the same boxed field; the int form boxes its
     * argument first.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReplyAuth(String replyAuth) {
        this.replyAuth = replyAuth;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setReplyStatus(Integer replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setShStatus(int shStatus) { this.shStatus = shStatus; }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Any of the three lists is null when its key is missing from the JSON. The getters return the
     * stored list object, so a caller that changes it also changes this bean.
     */
    public static class AttachmentsBean implements Serializable {

        private ArrayList<String> pics;
        private ArrayList<String> videos;
        private ArrayList<String> videoPics;

        public ArrayList<String> getPics() {
            return pics;
        }

        public ArrayList<String> getVideoPics() {
            return videoPics;
        }

        public ArrayList<String> getVideos() {
            return videos;
        }

        public void setPics(ArrayList<String> pics) {
            this.pics = pics;
        }

        public void setVideoPics(ArrayList<String> videoPics) {
            this.videoPics = videoPics;
        }

        public void setVideos(ArrayList<String> videos) {
            this.videos = videos;
        }
    }
}
