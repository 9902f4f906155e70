package com.torberio.activity.bean;

import java.io.Serializable;

public class RecSubColumn implements Serializable {
    public static class RecArticlesBean implements Serializable {
    }
    public static class RecSubsArticlesBean implements Serializable {
    }
    public static class RecSubsBean implements Serializable {
    }
    public static class RecSubsPhaseInfoBean implements Serializable {
    }
    public static class VideoBean implements Serializable {
    }
}
