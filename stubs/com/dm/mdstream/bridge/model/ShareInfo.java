// Stand-in for the refused com.dm.mdstream content-stream SDK: what a stream page shares.
// sChannel is null for "choose a channel", else "QQ", "sinaWeibo" or "wechatFriend".
package com.dm.mdstream.bridge.model;

public class ShareInfo {

    public String sChannel;
    public String shareTitle;
    public String shareImageUrl;
    public String shareWebUrl;
}
