package com.torberio.activity.subscribe.bean;

import java.io.Serializable;

public class MoreSubscribeBean implements Serializable {
    public static class SortSubColsBean implements Serializable {
        public static class SortSubColumBean implements Serializable {
        }
    }
}
