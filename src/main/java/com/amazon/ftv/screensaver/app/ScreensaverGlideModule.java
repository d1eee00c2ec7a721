/*
 * Sets Glide's global defaults when Glide initialises: images decode as full-colour ARGB_8888, and
 * the internal disk cache, bitmap pool and memory cache take their byte limits from the remote
 * config held by the application component.
 */
package com.amazon.ftv.screensaver.app;

import android.content.Context;

import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class ScreensaverGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {

        // Relies on ScreensaverApplication having built its component already; getComponent
        // returns null before that.
        RemoteConfigManager2 config = ScreensaverApplication.getComponent().getRemoteConfigManager();

        // ARGB_8888 uses four bytes per pixel, so one 1920x1080 bitmap takes 8,294,400 bytes.
        builder
                .setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888));
        // The disk cache, bitmap pool and memory cache sizes all come from remote config rather
        // than fixed values.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, config.getGlideDiskCacheSizeLimitBytes()));

        builder.setBitmapPool(new LruBitmapPool(config.getGlideBitmapPoolSizeLimitBytes()));

        builder.setMemoryCache(new LruResourceCache(config.getGlideMemoryCacheSizeLimitBytes()));
    }
}
