// Stand-in for the refused Youzan mall SDK (com.youzan): the mall browser, an X5 WebView that loads
// the mall page like any page. The mall's own JS bridge is not here, so the subscribed events are
// kept but no page raises them.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

import java.util.LinkedHashMap;
import java.util.Map;

public class YouzanBrowser extends WebView {

    private final Map<Class<?>, Event> events = new LinkedHashMap<>();
    private YouzanToken token;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 同一类事件只保留最后订阅的一个 */
    public void subscribe(Event event) {
        events.put(event.getClass().getSuperclass(), event);
    }

    public void sync(YouzanToken token) {
        this.token = token;
    }

    /** 告诉页面：不会有登录信息 */
    public void syncNot() {
        token = null;
    }

    /** 页面选文件的结果：页面没有发起选择，所以不收（false） */
    public boolean isReceiveFileForWebView(int requestCode, Intent data) {
        return false;
    }

    /** 能后退就后退并返回 true */
    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }
}
