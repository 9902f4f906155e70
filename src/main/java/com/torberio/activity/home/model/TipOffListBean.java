package com.torberio.activity.home.model;

import java.io.Serializable;

public class TipOffListBean implements Serializable {
    public static class TipOffList implements Serializable {
    }
}
