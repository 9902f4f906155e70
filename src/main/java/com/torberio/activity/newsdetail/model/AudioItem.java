package com.torberio.activity.newsdetail.model;

import java.io.Serializable;

public class AudioItem implements Serializable {
}
