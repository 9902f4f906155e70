/*
 * A nested structure: each ColumnList pairs one NewColumn with its article list. ListArticles has
 * no fields, so any article JSON is parsed into empty objects that keep only the count.
 */
package com.torberio.activity.home.model;

import com.torberio.activity.bean.NewColumn;

import java.io.Serializable;
import java.util.ArrayList;

public class ListResponse implements Serializable {
    public ArrayList<ListResponse.ColumnList> list;

    public static class ColumnList implements Serializable {
        public NewColumn column;
        public ArrayList<ListResponse.ListArticles> list;
    }
    public static class ListArticles implements Serializable {
    }
}
