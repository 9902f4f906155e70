package com.torberio.activity.activites.bean;

import java.io.Serializable;

public class ActivitesDetailsBean implements Serializable {
    public static class InfoBean implements Serializable {
    }
}
