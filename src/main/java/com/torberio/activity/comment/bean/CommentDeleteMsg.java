/*
 * Serializable holder for the outcome of deleting a comment: a message text, the comment's ID and
 * a success flag, all set by the constructor and read or changed through the accessors.
 */
package com.torberio.activity.comment.bean;

import java.io.Serializable;

public class CommentDeleteMsg implements Serializable{
    public String msg;
    public int commentID;

    /**
     * Package-private, unlike the public msg and commentID, so code outside this package reaches
     * it only through isSuccess and setSuccess.
     */
    boolean success;

    public CommentDeleteMsg(String msg, int commentID, boolean success) {
        this.msg = msg;
        this.commentID = commentID;
        this.success = success;
    }


    public int getCommentID() {
        return commentID;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCommentID(int commentID) {
        this.commentID = commentID;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
