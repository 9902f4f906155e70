package com.torberio.activity.bean;

import java.io.Serializable;

public class NoticeColumn implements Serializable {
    public static class ColumnBean implements Serializable {
    }
    public static class ListBean implements Serializable {
    }
}
