package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class NewsSpecialDataResponse implements Serializable {
    public static class ColumnEntity implements Serializable {
    }
}
