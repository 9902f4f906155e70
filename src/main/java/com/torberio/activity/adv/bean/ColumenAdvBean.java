package com.torberio.activity.adv.bean;

import java.io.Serializable;

public class ColumenAdvBean implements Serializable {
    public static class ListBean implements Serializable {
    }
}
