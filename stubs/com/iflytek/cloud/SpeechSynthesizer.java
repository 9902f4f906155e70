// Stand-in for the refused iFlytek speech SDK (com.iflytek.cloud): text to speech, not available here (see SpeechEngine):
// startSpeaking answers ErrorCode.ERROR_COMPONENT_NOT_INSTALLED and calls no listener.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechEngine {

    private SpeechSynthesizer(InitListener listener) {
        super(listener);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }
}
