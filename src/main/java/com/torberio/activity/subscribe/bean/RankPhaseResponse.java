package com.torberio.activity.subscribe.bean;

import java.io.Serializable;

public class RankPhaseResponse implements Serializable {
}
