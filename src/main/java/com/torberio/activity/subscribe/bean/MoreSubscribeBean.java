package com.torberio.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MoreSubscribeBean implements Serializable {
    private List<MoreSubscribeBean.SortSubColsBean> sortSubCols;
    private List<String> subCols;
    private boolean success;

    public static MoreSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MoreSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MoreSubscribeBean.SortSubColsBean> getSortSubCols() {
        return sortSubCols;
    }

    public List<String> getSubCols() {
        return subCols;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SortSubColsBean implements Serializable {
        private MoreSubscribeBean.SortSubColsBean.SortSubColumBean sortSubColum;
        private List<String> subCols;

        public MoreSubscribeBean.SortSubColsBean.SortSubColumBean getSortSubColum() {
            return sortSubColum;
        }

        public List<String> getSubCols() {
            return subCols;
        }

        public static class SortSubColumBean implements Serializable {
            private int columnID;
            private String columnName;

            public int getColumnID() {
                return columnID;
            }

            public String getColumnName() {
                return columnName;
            }
        }
    }
}
