// Stand-in for the refused Youzan mall SDK (com.youzan): tells YouzanSDK.init to use the X5 web view.
package com.youzan.androidsdkx5;

public class YouZanSDKX5Adapter {
}
