package com.torberio.activity.socialHub.bean;

import java.io.Serializable;

public class DynamicSocialListBean implements Serializable {
    public static class attachementsBean implements Serializable {
    }
    public static class circleInfoBean implements Serializable {
    }
    public static class imagesBean implements Serializable {
    }
    public static class userInfoBean implements Serializable {
    }
    public static class videoInfoBean implements Serializable {
    }
}
