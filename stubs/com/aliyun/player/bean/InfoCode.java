// Stand-in for the refused Aliyun player SDK (com.aliyun.player): kinds of player info.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition(2);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
