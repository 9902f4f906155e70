package com.torberio.activity.political.model;

import java.io.Serializable;

public class PoliticalDetailsResponse implements Serializable {
    public static class AttachmentBean implements Serializable {
    }
}
