package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicDetailDiscussListResponse implements Serializable {
    public static class ConfigBean implements Serializable {
    }
    public static class ListEntity implements Serializable {
        public static class AttUrlsEntity implements Serializable {
            public static class PicsEntity implements Serializable {
            }
        }
    }
}
