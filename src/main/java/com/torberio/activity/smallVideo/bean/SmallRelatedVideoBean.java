package com.torberio.activity.smallVideo.bean;

import java.io.Serializable;

public class SmallRelatedVideoBean implements Serializable {
}
