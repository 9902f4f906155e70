/*
 * Holds the Gson-mapped profile of a user: scalar fields, lists, and nested holder classes for
 * reply counts, follow totals, mute state, rewards and subscription. objectFromData is its factory
 * and turns malformed JSON into null. The getters return the parsed objects and lists as they are,
 * so anyone holding the same instance sees the same lists.
 */
package com.torberio.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.torberio.activity.bean.AuditBean;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type implements Serializable as well, which Java serialization of this object
 * requires because it holds them as fields.
 */
public class AccountBaseInfo implements Serializable {
    private String address;
    private List<AuditBean> auditStatusList;
    private String blockType;
    private String faceUrl;
    private AccountBaseInfo.InteractionEntity interaction;
    private int inviteNum;
    private String nac_h5_cookie;
    private String nickName;
    private AccountBaseInfo.relateTotalNumBean relateTotalNum;
    private String relateType;
    private int scores;
    private int sex;
    private AccountBaseInfo.shutUpInfoBean shutUpInfo;
    /**
     * uid is a String here but an int in Account, so moving a uid between the two beans needs a
     * conversion.
     */
    private String uid;
    private String unionid;
    private String userCover;
    private String userDes;
    private List<AccountBaseInfo.UserGroupInfoEntity> userGroupInfo;
    private AccountBaseInfo.userRewardBean userReward;
    private AccountBaseInfo.userSubscribeBean userSubscribe;

    public static AccountBaseInfo objectFromData(String str) {
        try {
            // Bad JSON gives null; missing keys leave ints at 0 and objects and lists null, rather
            // than failing.
            return new Gson().fromJson(str, AccountBaseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAddress() {
        return address;
    }

    public List<AuditBean> getAuditStatusList() {
        return auditStatusList;
    }

    public String getBlockType() {
        return blockType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public AccountBaseInfo.InteractionEntity getInteraction() {
        return interaction;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public String getNac_h5_cookie() {
        return nac_h5_cookie;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public AccountBaseInfo.relateTotalNumBean getRelateTotalNum() {
        return relateTotalNum;
    }

    public String getRelateType() {
        return relateType;
    }

    public int getScores() {
        return scores;
    }

    public int getSex() {
        return sex;
    }

    public AccountBaseInfo.shutUpInfoBean getShutUpInfo() {
        return shutUpInfo;
    }

    public String getUid() {
        return uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserCover() {
        return userCover;
    }

    public String getUserDes() {
        return userDes;
    }

    public List<AccountBaseInfo.UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    public AccountBaseInfo.userRewardBean getUserReward() {
        return userReward;
    }

    public AccountBaseInfo.userSubscribeBean getUserSubscribe() {
        return userSubscribe;
    }

    /**
     * Reply counters; any missing from the JSON read as 0.
     */
    public static class InteractionEntity implements Serializable {
        private int commentReply;
        private int politicsReply;
        private int tipoffReply;
        private int unRedMsgReply;

        public int getCommentReply() {
            return commentReply;
        }

        public int getPoliticsReply() {
            return politicsReply;
        }

        public int getTipoffReply() {
            return tipoffReply;
        }

        public int getUnRedMsgReply() {
            return unRedMsgReply;
        }
    }
    public static class UserGroupInfoEntity implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
    /**
     * These totals are kept as strings, not numbers, so they must be parsed before any arithmetic.
     */
    public static class relateTotalNumBean implements Serializable {
        public String contributeNum;
        public String fansNum;
        public String followNum;
        public String postNum;
    }
    public static class shutUpInfoBean implements Serializable {
        public String shutUpReason;
        public String shutUpStatus;
    }
    public static class userRewardBean implements Serializable {
        public String canApplyRewardCount;
        public String rewardUnit;
        public String userRewardUrl;
    }
    /**
     * Account uses this same type for its subscription field, so both beans share this shape.
     */
    public static class userSubscribeBean implements Serializable {
        public String id;
        public String name;
        public int status;
    }
}
