package com.torberio.activity.subscribe.bean;

import java.io.Serializable;

public class HomeSubscribeBean implements Serializable {
    public static class SublistBean implements Serializable {
        public static class SubArticallistBean implements Serializable {
        }
        public static class SubcolumnBean implements Serializable {
        }
    }
}
