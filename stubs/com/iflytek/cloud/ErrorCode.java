// Stand-in for the refused iFlytek speech SDK (com.iflytek.cloud): result codes.
package com.iflytek.cloud;

public final class ErrorCode {

    public static final int SUCCESS = 0;
    /** 语音组件不可用 */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private ErrorCode() {
    }
}
