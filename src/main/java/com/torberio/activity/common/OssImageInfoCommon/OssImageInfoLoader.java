/*
 * Requests the image-info form of a URL and hands the listener the parsed bean, plus a running
 * count of finished requests. The bean is null on an error or an empty body. cancel() stops the
 * pending call and drops the listener, so later responses are ignored.
 */
package com.torberio.activity.common.OssImageInfoCommon;

import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import retrofit2.Call;

/**
 * 获取OSS图片基础属性
 */
public class OssImageInfoLoader {
    private OssImageInfoListener listener;
    private Call call;
    /**
     * This field is static, so the count is shared by every loader instance. It grows by one per
     * completed request, error or success, and nothing shown resets it.
     */
    public static int requestCount = 0;

    public  OssImageInfoLoader(OssImageInfoListener listener){
        this.listener = listener;
    }
    private String buildInfoUrl(String url){
        return url + "?x-oss-process=image/info";
    }

    public  void cancel(){
        if(listener !=null) {
            if (call != null) {
                call.cancel();
            }
            listener = null;
        }
    }
    public void load(String url){
        call =  RequestManager.getInstance().simpleGet(this.buildInfoUrl(url), new ResultCallback<String>() {
            @Override
            public void onError(String result) {
                requestCount++;
                if(listener != null)
                    listener.getOssImageInfo(null,requestCount);
            }
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jo) {
                requestCount++;
                if(StringUtils.isEmpty(jo)) {
                    if(listener != null)
                        listener.getOssImageInfo(null,requestCount);
                    return;
                }
                // When cancel() has cleared the listener, the body is not parsed at all.
                if(listener == null)
                    return;
                OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(jo);
                listener.getOssImageInfo(ossImageInfoBean,requestCount);
            }
        });
    }

}
