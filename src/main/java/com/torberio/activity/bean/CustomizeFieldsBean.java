package com.torberio.activity.bean;

import java.io.Serializable;

public class CustomizeFieldsBean implements Serializable {
}
