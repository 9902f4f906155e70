package com.torberio.activity.audio.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class PageInfo implements Serializable {
}
