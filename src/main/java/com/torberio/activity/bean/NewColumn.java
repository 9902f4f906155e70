package com.torberio.activity.bean;

import java.io.Serializable;

public class NewColumn implements Serializable {
    public static class myTagsBean implements Serializable {
    }
    public static class showPaperBean implements Serializable {
    }
}
