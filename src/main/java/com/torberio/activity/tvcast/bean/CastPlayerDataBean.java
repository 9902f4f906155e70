package com.torberio.activity.tvcast.bean;

import java.io.Serializable;

public class CastPlayerDataBean implements Serializable {
}
