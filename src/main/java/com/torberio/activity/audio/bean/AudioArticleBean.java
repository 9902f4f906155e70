package com.torberio.activity.audio.bean;

import java.io.Serializable;

public class AudioArticleBean implements Serializable {
    public static class labelsBean implements Serializable {
    }
}
