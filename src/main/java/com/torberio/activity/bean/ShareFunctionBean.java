package com.torberio.activity.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ShareFunctionBean implements Serializable {
}
