package com.torberio.activity.subscribe.bean;

import java.io.Serializable;

public class RecSubscribeBean implements Serializable {
    public static class RecSubColsBean implements Serializable {
    }
}
