package com.torberio.activity.memberCenter.beans;

import java.io.Serializable;

public class AccountBaseInfo implements Serializable {
    public static class InteractionEntity implements Serializable {
    }
    public static class UserGroupInfoEntity implements Serializable {
    }
    public static class relateTotalNumBean implements Serializable {
    }
    public static class shutUpInfoBean implements Serializable {
    }
    public static class userRewardBean implements Serializable {
    }
    public static class userSubscribeBean implements Serializable {
    }
}
