/*
 * Configures Glide at startup. applyOptions puts the disk cache in the app's internal cache
 * directory. registerComponents lets Glide load SVG images by decoding input streams into SVG
 * objects and then transcoding those into PictureDrawable.
 */
package com.torberio.activity.core.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;
import com.torberio.activity.view.SvgDecoder;
import com.torberio.activity.view.SvgDrawableTranscoder;

import java.io.InputStream;

/**
 * 自定义缓存策略
 */
public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 MB disk cache
        builder.setDiskCache(new InternalCacheDiskCacheFactory(
                context,
                100 * 1024 * 1024
        ));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append places the SVG decoder after the InputStream decoders already registered, and
        // register adds the transcoder from SVG to PictureDrawable.
        registry
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
