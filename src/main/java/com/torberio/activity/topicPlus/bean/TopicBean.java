package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
}
