package com.torberio.activity.tvcast.bean;

import java.io.Serializable;

public class GetSubListBean implements Serializable {
}
