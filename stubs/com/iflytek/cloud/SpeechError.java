// Stand-in for the refused iFlytek speech SDK (com.iflytek.cloud): an error of the speech service.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech service not available");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? "语音服务不可用(错误码:" + errorCode + ")" : "语音服务不可用";
    }

    @Override
    public String toString() {
        return getPlainDescription(true);
    }
}
