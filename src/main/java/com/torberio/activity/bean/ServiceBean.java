package com.torberio.activity.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ServiceBean implements Serializable {
    private NewColumn column;
    private List<ServiceBean.ColumnsBeanX> columns;

    public static ServiceBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ServiceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public NewColumn getColumn() {
        return column;
    }

    public List<ServiceBean.ColumnsBeanX> getColumns() {
        return columns;
    }

    public static class ColumnsBeanX implements Serializable {
        public static class ColumnsBeanService implements Serializable {
        }
    }
}
