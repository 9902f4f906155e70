package com.torberio.activity.bean;

import java.io.Serializable;

public class RecCommentsBean implements Serializable {
}
