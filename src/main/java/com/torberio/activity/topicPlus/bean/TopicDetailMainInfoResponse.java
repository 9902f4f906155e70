package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicDetailMainInfoResponse implements Serializable {
}
