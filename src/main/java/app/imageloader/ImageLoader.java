/*
 * Defines the image operations callers use: preloading a source to a file future, loading a source
 * into an image view with optional request options and transition, and clearing a target. Sources
 * are bounded by HasSource, and the Glide implementation reads getSource from them for its metrics
 * dimensions.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.metrics2.HasSource;

import java.io.File;

public interface ImageLoader {
  <T extends HasSource> FutureTarget<File> preload(
      Context context,
      T uri,
      RequestOptions options);

  <T extends HasSource> ViewTarget<ImageView, Drawable> loadImage(
      Context context,
      T uri,
      ImageView imageView,
      RequestOptions options,
      DrawableTransitionOptions thumbnail);

  /**
   * Takes any target, so it accepts both the view targets and the file futures returned above.
   */
  void clear(Context context, Target<?> target);
}
