/*
 * Turns a StockPhotoModelKey into Glide load data, where both the cache key and the fetcher take
 * the key's item id. It accepts every key, and buildLoadData ignores width, height and options, so
 * all sizes of one item share the same source key.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class StockPhotoLoader implements ModelLoader<StockPhotoModelKey, InputStream> {

    @Override
    public boolean handles(StockPhotoModelKey model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(StockPhotoModelKey model, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(
                new StockPhotoCacheKey(model),
                new StockPhotoDataFetcher(model)
        );
    }

    /**
     * Builds a stateless StockPhotoLoader on each call, so teardown has nothing to release.
     */
    public static class StockPhotoLoaderFactory implements ModelLoaderFactory<StockPhotoModelKey, InputStream> {
        @Override
        public ModelLoader<StockPhotoModelKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StockPhotoLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
