/*
 * Maps a path's extension to a MIME type and supplies the engines the PictureSelector library
 * calls after a pick. One engine compresses images, one copies media into the app's sandbox, and
 * two start CropperActivity at a fixed aspect ratio. The compress engine uses getMIMETypeFromUrl
 * to decide which files are images.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.torberio.activity.common.multiplechoicealbun.image.BitmapUtils;
import com.zalratec.activity.common.AppPaths;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 文件类型判断，以及图片选择器（PictureSelector）用到的引擎与过滤器。
 */
public class FileTypeUtil {

    /**
     * 由链接或路径的扩展名得到 MIME 类型，未知时为 "application/octet-stream"。
     */
    public static String getMIMETypeFromUrl(String url) {
        String ext = UrlUtils.getFileType(url);
        // An empty extension skips the lookup. Lowercasing with Locale.ROOT makes "PNG" and "png"
        // query the same key under any device locale.
        String type = ext.length() == 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * 上传前压缩选中的图片（重新压成约 100KB 的 JPEG，文件名为时间戳）；非图片或压缩失败时保留原文件。
     */
    public static class FileNameFilter implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            for (Uri uri : source) {
                // Content Uris are keyed by their full string and other Uris by their path alone.
                // Each source gets exactly one callback, in list order.
                String key = "content".equals(uri.getScheme()) ? uri.toString() : uri.getPath();
                String path = AppPaths.getPath(context, uri);
                // A null path or a non-image MIME type skips compression, and a null or empty
                // compressed path is reported as null.
                String compressed = path == null || !PictureMimeType.isHasImage(getMIMETypeFromUrl(path)) ? null
                        : BitmapUtils.compressImageFile(path);
                call.onCallback(key, compressed == null || compressed.length() == 0 ? null : compressed);
            }
        }
    }

    /**
     * 把选中的媒体复制到应用沙盒目录（Android 10 起外部文件只能经 Uri 读取），文件名用时间戳。
     */
    public static class CropEngine implements UriToFileTransformEngine {
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            // The name is the current time in milliseconds plus the MIME type's extension when one
            // is known, such as ".jpg" for image/jpeg. An unknown type gets no extension.
            String name = System.currentTimeMillis() + (ext == null ? "" : "." + ext);
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType, name));
        }
    }

    /**
     * 用 CropperActivity 按固定比例 aspectX:aspectY 裁剪（头像 1:1，封面 2:1）。
     */
    public static class AspectRatioFilter implements CropFileEngine {
        private final int aspectX;
        private final int aspectY;

        public AspectRatioFilter(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // aspectY 0 gives ratio 0 instead of dividing by zero. A 2:1 crop gives 2.0 and 1:1
            // gives 1.0. Starting from the fragment returns the result to that fragment under the
            // same requestCode.
            float ratio = aspectY == 0 ? 0f : (float) aspectX / aspectY;
            fragment.startActivityForResult(CropperActivity.cropIntent(fragment.getContext(), srcUri, destinationUri, ratio), requestCode);
        }
    }

    /**
     * 圈子头像与封面的裁剪：同 AspectRatioFilter，按 aspectX:aspectY 裁剪。
     */
    public static class MediaTypeSelection extends AspectRatioFilter {
        /**
         * Adds nothing to AspectRatioFilter, so cropping behaves identically.
         */
        public MediaTypeSelection(int aspectX, int aspectY) {
            super(aspectX, aspectY);
        }
    }
}
