package com.torberio.activity.bean;

import java.io.Serializable;

public class QRCodeBean implements Serializable {
    public static class ListBean implements Serializable {
    }
}
