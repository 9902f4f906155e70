package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class RecSubColumnsTypeBean implements Serializable {
    public static class RecSubListBean implements Serializable {
        public static class RecSubsBean implements Serializable {
        }
    }
}
