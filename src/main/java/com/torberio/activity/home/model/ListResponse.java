package com.torberio.activity.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListResponse implements Serializable {
    public ArrayList<ListResponse.ColumnList> list;

    public static class ColumnList implements Serializable {
        public ListResponse.ColumnList.ColumnBean column;
        public ArrayList<ListResponse.ListArticles> list;

        public static class ColumnBean implements Serializable {
            public int columnID;
            public String columnName;
            public String description;
            public String imgUrl;
            public int isHide;
            public String keyword;
        }
    }
    public static class ListArticles implements Serializable {
    }
}
