package com.torberio.activity.home.model;

import java.io.Serializable;

public class BaoliaoServiceBean implements Serializable {
}
