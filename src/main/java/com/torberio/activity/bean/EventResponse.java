package com.torberio.activity.bean;

import java.io.Serializable;

public class EventResponse implements Serializable {
}
