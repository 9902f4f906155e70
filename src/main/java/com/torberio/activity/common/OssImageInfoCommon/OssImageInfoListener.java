/*
 * Callback that receives a parsed image-info result, or null, together with the shared completion
 * count.
 */
package com.torberio.activity.common.OssImageInfoCommon;

public interface OssImageInfoListener {
    void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int requestCount);
}
