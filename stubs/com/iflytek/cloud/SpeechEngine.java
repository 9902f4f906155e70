// Stand-in for the refused iFlytek speech SDK (com.iflytek.cloud): what the synthesizer and the recognizer share. The
// speech engine is a vendor service that is not available here: init reports
// ErrorCode.ERROR_COMPONENT_NOT_INSTALLED to the InitListener, and nothing is spoken or heard.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class SpeechEngine {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> parameters = new HashMap<>();

    SpeechEngine(final InitListener listener) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED);
                }
            });
        }
    }

    /** value null 清除该参数（PARAMS 为 null 时全部清除） */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean destroy() {
        parameters.clear();
        return true;
    }
}
