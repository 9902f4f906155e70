package com.torberio.activity.home.model;

import java.io.Serializable;

public class ForceUrlBean implements Serializable {
    public static class ContentBean implements Serializable {
    }
}
