package com.torberio.activity.home.model;

import java.io.Serializable;

public class BaoLiaoReporterBean implements Serializable {
}
