/*
 * Progress callbacks for a two-stage flow, compressing images and then uploading them, each stage
 * with start, progress and end events, the end carrying a result map.
 */
package com.torberio.activity.topic.callback;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface UploadImagesView {
    void onStartCompressImages();

    void onCompressImagesProgress(int progress);

    void onEndCompressImages(LinkedHashMap<String, String> map);

    void onStartUploadedImages();

    void onUploadImagesProgress(int progress);

    void onEndUploadedImages(HashMap<String, String> map);
}
