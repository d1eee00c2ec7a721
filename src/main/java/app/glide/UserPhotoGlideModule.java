/*
 * Registers UserPhotoLoader with Glide so a MediaItem model can load as an InputStream; append
 * places it after any loaders already registered for that pair.
 */
package app.glide;

import android.content.Context;

import app.photos.model.MediaItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

public class UserPhotoGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(MediaItem.class, InputStream.class, new UserPhotoLoader.UserPhotoLoaderFactory());
    }
}
