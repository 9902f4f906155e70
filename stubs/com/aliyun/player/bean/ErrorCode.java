// Stand-in for the refused Aliyun player SDK (com.aliyun.player): error codes.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_GENERAL_EIO(0x20030002),
    ERROR_LOADING_TIMEOUT(0x20010001),
    ERROR_DATASOURCE_EMPTYURL(0x20050001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
