// Stand-in for the refused XiaoE mall SDK (com.xiaoe.shop): data a mall page sends to the app.
package com.xiaoe.shop.webcore.core.bridge;

public class JsCallbackResponse {

    private final String responseData;

    public JsCallbackResponse(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
