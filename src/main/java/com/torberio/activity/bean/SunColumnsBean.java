package com.torberio.activity.bean;

import java.io.Serializable;

public class SunColumnsBean implements Serializable {
    public static class ColumnsBeanX implements Serializable {
    }
}
