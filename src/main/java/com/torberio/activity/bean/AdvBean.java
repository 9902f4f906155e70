package com.torberio.activity.bean;

import java.io.Serializable;

public class AdvBean implements Serializable {
}
