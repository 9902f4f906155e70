package com.torberio.activity.home.model;

import java.io.Serializable;

public class HomeWxResponse implements Serializable {
    public static class WxListEntity implements Serializable {
    }
}
