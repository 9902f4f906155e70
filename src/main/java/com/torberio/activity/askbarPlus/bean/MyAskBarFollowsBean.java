package com.torberio.activity.askbarPlus.bean;

import java.io.Serializable;

public class MyAskBarFollowsBean implements Serializable {
    public static class ListEntity implements Serializable {
    }
}
