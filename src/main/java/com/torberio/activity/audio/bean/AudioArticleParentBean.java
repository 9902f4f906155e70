package com.torberio.activity.audio.bean;

import java.io.Serializable;

public class AudioArticleParentBean implements Serializable {
}
