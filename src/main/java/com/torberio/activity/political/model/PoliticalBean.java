package com.torberio.activity.political.model;

import java.io.Serializable;

public class PoliticalBean implements Serializable {
    public static class PoliticalListchildBean implements Serializable {
    }
}
