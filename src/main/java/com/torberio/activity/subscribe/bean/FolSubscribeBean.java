package com.torberio.activity.subscribe.bean;

import java.io.Serializable;

public class FolSubscribeBean implements Serializable {
    public static class CidsBean implements Serializable {
    }
}
