package com.torberio.activity.digital.epaper.bean;

import java.io.Serializable;

public class CalendarAttrs implements Serializable {
}
