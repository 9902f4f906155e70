package com.torberio.activity.videoPlayer.bean;

import java.io.Serializable;

public class VideoDetailResponse implements Serializable {
    public static class RelatedEntity implements Serializable {
    }
    public static class WidgetsBean implements Serializable {
    }
}
