package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class MyTopicCommentBean implements Serializable {
}
