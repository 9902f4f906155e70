// Stand-in for the refused ShareSDK (cn.sharesdk): an answer to a question put to a platform.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {

    void onCallback(T t);
}
