package com.torberio.activity.activites.bean;

import java.io.Serializable;

public class ActivitesGroupBean implements Serializable {
}
