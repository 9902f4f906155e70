/*
 * Gson-mapped model of one page of comments: NewsComment carries paging state (haveMore,
 * lastFileID, rowNumber, notFind) and a list of ListEntity items, each describing one comment with
 * its author, the parent it replies to and an optional attachment. Static factories turn JSON text
 * into these types, either the whole string or the value stored under one key, which is first
 * pulled out with org.json. Their failure handling differs: some return null, some return an empty
 * list, and some let parse errors reach the caller. Field names double as JSON keys because no
 * name mapping is declared.
 */
package com.torberio.activity.comment.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment implements Serializable {

    private boolean haveMore;
    private int lastFileID;
    private List<ListEntity> list;
    private boolean notFind;
    private int rowNumber;

    public static List<NewsComment> arrayNewsCommentFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<NewsComment> at
        // runtime, so Gson builds NewsComment elements instead of generic maps; nothing is caught
        // here, so malformed JSON throws to the caller.
        Type listType = new TypeToken<ArrayList<NewsComment>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    public static NewsComment objectFromData(String str) {

        // Any exception, including a Gson syntax error, is printed and turned into null, so
        // callers must null-check the result.
        try {
            return new Gson().fromJson(str, NewsComment.class);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public int getLastFileID() {
        return lastFileID;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public boolean isHaveMore() {
        return haveMore;
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }

    public void setLastFileID(int lastFileID) {
        this.lastFileID = lastFileID;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    /**
     * One comment entry; Gson fills each field from the JSON key of the same name, so renaming a
     * field changes which key populates it.
     */
    public static class ListEntity implements Serializable{

        private int commentID;
        private String content;
        private int countPraise;
        private String createTime;
        private String faceUrl;
        private int userID;
        private String userName;
        private int parentID;
        private String parentContent;
        private int parentUserID;
        private String parentUserName;
        /**
         * The class keeps its implicit no-argument constructor, so these initial false values stay
         * when the JSON omits the key.
         */
        private boolean isHotComment=false;
        private String ip;
        private String ipAddress;
        private boolean customFlag = false;

        private MySourceReplyListResponse.AttachmentsBean attachment;

        /**
         * Worked out on every call rather than stored: both raw fields go to the application
         * singleton, which builds the displayed text.
         */
        public String getIpLocation() {
            return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
        }

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {}.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Like the outer objectFromData, any exception yields null, but here nothing is printed,
         * so parse failures leave no trace.
         */
        public static ListEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, ListEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        public MySourceReplyListResponse.AttachmentsBean getAttachment() {
            return attachment;
        }

        public int getCommentID() {
            return commentID;
        }

        public String getContent() {
            return content;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean getCustomFlag() {
            return customFlag;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public boolean getIsHotComment() {
            return isHotComment;
        }

        public String getParentContent() {
            return parentContent;
        }

        public int getParentID() {
            return parentID;
        }

        public int getParentUserID() {
            return parentUserID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public int getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setAttachment(MySourceReplyListResponse.AttachmentsBean attachment) {
            this.attachment = attachment;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomFlag(boolean customFlag) {
            this.customFlag = customFlag;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }

        public void setParentID(int parentID) {
            this.parentID = parentID;
        }

        public void setParentUserID(int parentUserID) {
            this.parentUserID = parentUserID;
        }

        public void setParentUserName(String parentUserName) {
            this.parentUserName = parentUserName;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        /**
         * Parses str as a JSONObject, takes the value under key as text and hands that to Gson;
         * with Android's org.json, {"data":{"commentID":5}} and key "data" gives the text
         * {"commentID":5} and so an entry with commentID 5. A missing key or invalid outer JSON
         * raises JSONException and yields null; a Gson error on the inner text is not caught.
         */
        public static ListEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same key lookup as the keyed objectFromData, but a JSONException produces an empty list
         * instead of null.
         */
        public static List<ListEntity> arrayListEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListEntity>>() {}.getType();


                return new Gson().fromJson(jsonObject.getString(key), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only the JSONException path reaches this line; an empty list lets callers iterate
            // without a null check in that case.
            return new ArrayList<>();
        }

    }

    /**
     * Keyed variant for a whole page: a missing key or invalid outer JSON gives null, while a Gson
     * failure on the extracted text propagates.
     */
    public static NewsComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), NewsComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  null;
    }

    /**
     * Keyed list variant; on JSONException it falls through to an empty list rather than null.
     */
    public static List<NewsComment> arrayNewsCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewsComment>>() {}.getType();


            return new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
