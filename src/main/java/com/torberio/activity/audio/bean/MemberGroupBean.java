package com.torberio.activity.audio.bean;

import java.io.Serializable;

public class MemberGroupBean implements Serializable {
}
