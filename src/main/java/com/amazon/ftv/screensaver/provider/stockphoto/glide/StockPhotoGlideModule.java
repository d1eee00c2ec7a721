/*
 * Registers StockPhotoLoader's factory with Glide so that a StockPhotoModelKey can be loaded as an
 * InputStream; append places it after any loaders already registered for that model and data pair.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

public class StockPhotoGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(
                StockPhotoModelKey.class,
                InputStream.class,
                new StockPhotoLoader.StockPhotoLoaderFactory()
        );
    }
}
