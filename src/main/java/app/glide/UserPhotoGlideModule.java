package app.glide;

import android.content.Context;

import app.photos.model.MediaItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

public class UserPhotoGlideModule extends com.bumptech.glide.q.d_2 {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Every MediaItem model is loaded as an InputStream through UserPhotoLoader.
        registry.a(MediaItem.class, InputStream.class, new UserPhotoLoader.UserPhotoLoaderFactory());
    }
}
