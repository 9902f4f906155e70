package com.torberio.activity.pay.callback;

/**
 * Receives the result of a payment (an appreciation paid from a web page): whether it succeeded
 * and the payment type or result text that is handed back to the page.
 */
public interface PayCallback2 {

    void payCallback(boolean payResult, String payType);
}
