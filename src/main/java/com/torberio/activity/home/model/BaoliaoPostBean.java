package com.torberio.activity.home.model;

import java.io.Serializable;

public class BaoliaoPostBean implements Serializable {
    public static class AttachmentBean implements Serializable {
    }
}
