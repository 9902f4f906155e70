/*
 * Models a paged comment response parsed from JSON with Gson: a success flag and message, a row
 * number, the last file ID and a list of entries. Each ListEntity holds one comment with its IDs,
 * article fields, author, text and creation time as the server sends them. objectFromData is the
 * only parser, and it returns null instead of throwing when the text cannot be parsed. The two
 * user-name getters turn empty names into an empty string so callers can display them directly.
 */
package com.torberio.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.torberio.activity.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MyComment implements Serializable {

    /**
     * Boxed types let a key absent from the JSON stay null instead of defaulting to zero or false.
     */
    private Integer rowNumber;
    private Integer lastFileID;
    private Boolean success;
    private String msg;
    private List<ListEntity> list;

    /**
     * Every exception during parsing, including malformed JSON, is swallowed and null is returned,
     * so callers must check for null. Gson also yields null for empty input.
     */
    public static MyComment objectFromData(String str) {

        try {
            return new Gson().fromJson(str, MyComment.class);
        }catch (Exception e){

        }

        return  null;
    }

    public Integer getLastFileID() {
        return lastFileID;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setLastFileID(Integer lastFileID) {
        this.lastFileID = lastFileID;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * One comment record. Gson fills it by field name, so renaming a field changes which JSON key
     * it reads.
     */
    public static class  ListEntity implements  Serializable{

        private Integer articleID;
        private Integer userID;
        private Integer commentID;
        private String content;
        private String faceUrl;
        private String topic;
        private String originalContent;
        private String createTime;
        private Integer articleType;
        private Integer source;
        private String userName;
        private String userName1;
        private Integer linkID;

        public Integer getArticleID() {
            return articleID;
        }

        public Integer getArticleType() {
            return articleType;
        }

        public Integer getCommentID() {
            return commentID;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public Integer getLinkID() {
            return linkID;
        }

        public String getOriginalContent() {
            return originalContent;
        }

        public Integer getSource() {
            return source;
        }

        public String getTopic() {
            return topic;
        }

        public Integer getUserID() {
            return userID;
        }

        public String getUserName() {
            // When StringUtils.isEmptyText judges the name empty, the field itself is overwritten
            // with "". The getter therefore has a side effect, and later reads of the field also
            // see "".
            if(StringUtils.isEmptyText(userName)) userName = "";
            return userName;
        }

        public String getUserName1() {
            // Same normalisation as getUserName, applied to userName1.
            if(StringUtils.isEmptyText(userName1)) userName1 = "";
            return userName1;
        }

        public void setArticleID(Integer articleID) {
            this.articleID = articleID;
        }

        public void setArticleType(Integer articleType) {
            this.articleType = articleType;
        }

        public void setCommentID(Integer commentID) {
            this.commentID = commentID;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setLinkID(Integer linkID) {
            this.linkID = linkID;
        }

        public void setOriginalContent(String originalContent) {
            this.originalContent = originalContent;
        }

        public void setSource(Integer source) {
            this.source = source;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserName1(String userName1) {
            this.userName1 = userName1;
        }
    }
}
