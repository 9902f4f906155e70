package com.torberio.activity.bean;

import java.io.Serializable;

public class ShareFunctionBean2 implements Serializable {
}
