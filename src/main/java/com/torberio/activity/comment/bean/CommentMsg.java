/*
 * Serializable holder pairing a message string with an integer noAudit value; both fields are
 * public and also exposed through plain getters and setters.
 */
package com.torberio.activity.comment.bean;

import java.io.Serializable;

public class CommentMsg implements Serializable{
    public String msg;
    public int noAudit;

    public CommentMsg(String msg, int noAudit) {
        this.msg = msg;
        this.noAudit = noAudit;
    }

    public String getMsg() {
        return msg;
    }

    public int getNoAudit() {
        return noAudit;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoAudit(int noAudit) {
        this.noAudit = noAudit;
    }

}
