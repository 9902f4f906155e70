package com.torberio.activity.home.model;

import java.io.Serializable;

public class ListResponse implements Serializable {
    public static class ColumnList implements Serializable {
        public static class ColumnBean implements Serializable {
        }
    }
    public static class ListArticles implements Serializable {
    }
}
