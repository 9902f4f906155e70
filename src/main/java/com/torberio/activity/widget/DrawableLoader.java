/*
 * loadDrawable answers from a cache of soft references keyed by URL. On a miss it starts a thread
 * that calls downloadDrawable, stores the result, and posts it through a Handler to the callback.
 * The cache map is written from those download threads and read on the calling thread.
 */
package com.torberio.activity.widget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 通过网络下载需要显示的Drawable，同时缓存到对象中，在缓存中有指定对象时，则从缓存中读取
 */
public class DrawableLoader {
    /**
     * Soft references let the system reclaim cached drawables when memory is low; a cleared entry
     * counts as a miss and is downloaded again.
     */
    private HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();  //缓存对象

    //加载完成的回调接口
    public interface DrawableCallback {
        public void onDrawableLoaded(Drawable drawable, String imageUrl);
    }

    /**
     * Malformed URLs and I/O errors are only printed; the stream then stays null and is still
     * passed to createFromStream.
     */
    public static Drawable downloadDrawable(String url) {
        URL imageUrl;
        InputStream stream = null;
        try {
            imageUrl = new URL(url);
            stream = (InputStream) imageUrl.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //注意：该方法不会关闭InputStream
        Drawable drawable = Drawable.createFromStream(stream, "src");
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * 下载图片,如果在缓存中已有这个图片，直接返回，否则下载图片
     * 并将下载的图片加入到缓存中
     * 注意：应该在Handler中更新Drawable
     *
     * @param url      Drawable的路径
     * @param callback 加载完成的回调
     * @return Drawable,返回当前缓存中的引用，如果不存在则返回null
     */
    public Drawable loadDrawable(final String url, final DrawableCallback callback) {
        if (cache.containsKey(url)) {
            Drawable drawable = cache.get(url).get();
            if (drawable != null) {
                return drawable;
            }
        }
        // The no-argument Handler binds to the calling thread's Looper, so the callback runs on
        // the thread that called loadDrawable, and that thread needs a Looper.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                callback.onDrawableLoaded((Drawable) msg.obj, url); //返回给调用者
            }
        };
        new Thread() {
            public void run() {
                Drawable drawable = downloadDrawable(url);
                // The entry is stored even when the decoded drawable is null.
                cache.put(url, new SoftReference<Drawable>(drawable));
                Message msg = handler.obtainMessage(0, drawable);  //此处的what无意义
                handler.sendMessage(msg);
            }
        }.start();
        return null;
    }
}
