package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class SeeLiving implements Serializable {
}
