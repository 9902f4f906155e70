package com.torberio.activity.subscribe.bean;

import java.io.Serializable;

public class SubRankListBean implements Serializable {
    public static class RecSubListBean implements Serializable {
    }
}
