package com.torberio.activity.welcome.beans;

import java.io.Serializable;

public class ConfigResponse implements Serializable {
    public static class AdvEntity implements Serializable {
    }
    public static class ThemeBean implements Serializable {
    }
    public static class XiaoeBean implements Serializable {
    }
    public static class appShareBean implements Serializable {
    }
}
