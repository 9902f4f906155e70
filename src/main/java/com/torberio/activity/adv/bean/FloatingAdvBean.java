package com.torberio.activity.adv.bean;

import java.io.Serializable;

public class FloatingAdvBean implements Serializable {
}
