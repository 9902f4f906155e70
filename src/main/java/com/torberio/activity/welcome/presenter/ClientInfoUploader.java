/*
 * Sends a client event code and message to the tracking endpoint, with uploadIfAgreed skipping the
 * send until the user has agreed to the privacy terms.
 */
package com.torberio.activity.welcome.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.moderation.TrackingReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientInfoUploader implements BasePresenter {

    public void uploadIfAgreed(String eventCode, String eventMessage) {
        if (ReaderApplication.getInstace().isAgreePrivacy) {
            upload(eventCode, eventMessage);
        }
    }

    public void upload(String eventCode, String eventMessage) {
        // An empty message is sent as two double-quote characters instead of nothing; a null
        // message throws here.
        if (eventMessage.equals("")) {
            eventMessage = "\"\"";
        }
        // The endpoint is the configured tracking base URL plus a fixed path, so the application
        // config must be loaded before calling.
        String reportUrl = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.Four_force_BaseUrl + "analysis/api/upload/client/info";
        TrackingReporter.getInstance()
            .report(reportUrl, eventCode, eventMessage)
            .enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable throwable) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String msg = response.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void detach() {

    }
}
