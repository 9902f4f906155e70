package com.torberio.activity.subscribe.bean;

import java.io.Serializable;

public class SearchSubscribeBean implements Serializable {
    public static class SubColsBean implements Serializable {
    }
}
