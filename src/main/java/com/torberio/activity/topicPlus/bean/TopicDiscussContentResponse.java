package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicDiscussContentResponse implements Serializable {
    public static class AttUrlsEntity implements Serializable {
        public static class PicsEntity implements Serializable {
        }
    }
    public static class ConfigEntity implements Serializable {
    }
}
