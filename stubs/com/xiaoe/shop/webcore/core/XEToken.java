// Stand-in for the refused XiaoE mall SDK (com.xiaoe.shop): the login token the app hands over.
package com.xiaoe.shop.webcore.core;

public class XEToken {

    private final String tokenKey;
    private final String tokenValue;

    public XEToken(String tokenKey, String tokenValue) {
        this.tokenKey = tokenKey;
        this.tokenValue = tokenValue;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getTokenValue() {
        return tokenValue;
    }
}
