package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicListBean implements Serializable {
    public static class ConfigBean implements Serializable {
    }
    public static class ListBean implements Serializable {
    }
}
