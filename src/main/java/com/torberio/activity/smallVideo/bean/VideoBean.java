package com.torberio.activity.smallVideo.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
}
