package com.torberio.activity.bean;

import java.io.Serializable;

public class YouZanBean implements Serializable {
    public static class DataBean implements Serializable {
    }
}
