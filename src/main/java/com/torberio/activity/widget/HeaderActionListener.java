package com.torberio.activity.widget;

public interface HeaderActionListener {
}
