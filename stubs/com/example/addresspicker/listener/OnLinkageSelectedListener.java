// Stand-in for the local picker module com.example.addresspicker (not in the source).
package com.example.addresspicker.listener;

public interface OnLinkageSelectedListener {

    void onLinkageSelected(Object first, Object second, Object third);
}
