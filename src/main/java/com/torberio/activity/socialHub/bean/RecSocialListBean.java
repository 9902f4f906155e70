package com.torberio.activity.socialHub.bean;

import java.io.Serializable;

public class RecSocialListBean implements Serializable {
    public static class UserInfoBean implements Serializable {
    }
}
