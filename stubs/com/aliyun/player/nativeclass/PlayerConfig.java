// Stand-in for the refused Aliyun player SDK (com.aliyun.player): player settings (kept, not used by the stand-in).
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public String mUserAgent = "";
    public int mMaxDelayTime = 5000;
    public int mHighBufferDuration = 3000;
    public int mMaxBufferDuration = 50000;
    public int mStartBufferDuration = 500;
    public boolean mClearFrameWhenStop;
}
