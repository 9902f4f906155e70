package com.torberio.activity.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    public static class ColumnsBeanX implements Serializable {
        public static class ColumnsBeanService implements Serializable {
        }
    }
}
