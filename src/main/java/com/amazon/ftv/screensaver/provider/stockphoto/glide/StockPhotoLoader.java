package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.p.n_2;
import com.bumptech.glide.load.p.o;
import com.bumptech.glide.load.p.r;

import java.io.InputStream;

public class StockPhotoLoader implements n_2<StockPhotoModelKey, InputStream> {

    @Override
    public boolean a(StockPhotoModelKey model) {
        // Accepts every StockPhotoModelKey.
        return true;
    }

    @Override
    public com.bumptech.glide.load.p.n_2.a<InputStream> a(StockPhotoModelKey model, int width, int height, i_2 options) {
        // Width, height and options are ignored; the cache key holds only the item id, and each
        // call makes a new fetcher.
        return new com.bumptech.glide.load.p.n_2.a<>(
                new StockPhotoCacheKey(model),
                new StockPhotoDataFetcher(model)
        );
    }

    public static class StockPhotoLoaderFactory implements o<StockPhotoModelKey, InputStream> {
        @Override
        public n_2<StockPhotoModelKey, InputStream> a(r multiFactory) {
            // Builds a new, stateless loader per call; multiFactory is unused.
            return new StockPhotoLoader();
        }
    }
}
