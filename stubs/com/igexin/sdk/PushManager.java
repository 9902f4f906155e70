// Stand-in for the refused Getui push SDK (com.igexin): push is a vendor service that is not
// available here. Nothing is registered, so there is no client id (null) and no message arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (logger != null) logger.log("push not available: nothing registered");
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    /** 没有注册，所以没有 clientid */
    public String getClientid(Context context) {
        return null;
    }
}
