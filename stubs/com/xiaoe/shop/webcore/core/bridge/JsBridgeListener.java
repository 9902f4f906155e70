// Stand-in for the refused XiaoE mall SDK (com.xiaoe.shop): what a mall page asks of the app.
package com.xiaoe.shop.webcore.core.bridge;

public interface JsBridgeListener {

    void onJsInteract(int code, JsCallbackResponse response);
}
