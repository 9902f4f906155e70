// Stand-in for the refused com.dm.mdstream content-stream SDK: the share channels it offers.
package com.dm.mdstream.bridge.model;

public enum ShareChannel {
    QQ, SINA_WEIBO, WECHAT_FRIEND
}
