package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import android.content.Context;

import com.bumptech.glide.j_2;

import java.io.InputStream;

public class StockPhotoGlideModule extends com.bumptech.glide.q.d_2 {
    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, j_2 registry) {
        // Routes every StockPhotoModelKey to StockPhotoLoader, which yields an InputStream per
        // item.
        registry.a(
                StockPhotoModelKey.class,
                InputStream.class,
                new StockPhotoLoader.StockPhotoLoaderFactory()
        );
    }
}
