/*
 * Pairs a page title with its Fragment; the public fields can also be filled after the empty
 * constructor.
 */
package com.torberio.activity.audio.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public Fragment fragment;
    public CharSequence title;

    public PageInfo() {
    }

    public PageInfo(CharSequence title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
