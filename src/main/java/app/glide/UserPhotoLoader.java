/*
 * Turns a MediaItem into a Glide load: buildLoadData pairs a PhotoCacheKey with a
 * UserPhotoDataFetcher built with the same size, and the nested factory gives Glide a new loader
 * on each build call.
 */
package app.glide;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.photos.model.MediaItem;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class UserPhotoLoader implements ModelLoader<MediaItem, InputStream> {

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(MediaItem mediaItem, int width, int height, Options options) {
        final DisplayMetrics screenDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        // If either dimension is zero or negative, both become the screen size, e.g. 0x600 on a
        // 1920x1080 screen becomes 1920x1080, keeping key and fetch in step.
        if (width <= 0 || height <= 0){
            width = screenDisplayMetrics.widthPixels;
            height = screenDisplayMetrics.heightPixels;
        }
        return new ModelLoader.LoadData<>(
                new PhotoCacheKey(mediaItem, width, height),
                new UserPhotoDataFetcher(mediaItem, width, height));
    }

    @Override
    public boolean handles(MediaItem mediaItem) {
        // Accepting every MediaItem means Glide always offers such models to this loader.
        return true;
    }

    public static class UserPhotoLoaderFactory implements ModelLoaderFactory<MediaItem, InputStream>  {

        @Override
        public ModelLoader<MediaItem, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UserPhotoLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
