/*
 * Glide request options subclass that repeats the option methods it overrides only to narrow their
 * return type, so chained calls keep this type. Each override delegates to RequestOptions and
 * casts the result, which holds because Glide returns either this object or a clone, both of this
 * class. No option changes behaviour.
 */
package com.amazon.ftv.screensaver.app;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/** Request options whose option methods return this type. */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public ImageRequestOptions lock() {
    // Returns this instead of casting, because locking changes the object in place. Glide then
    // rejects further changes, and clone gives a modifiable copy.
    super.lock();
    return this;
  }

  @Override
  public ImageRequestOptions centerCrop() {
    return (ImageRequestOptions) super.centerCrop();
  }

  @Override
  public ImageRequestOptions centerInside() {
    return (ImageRequestOptions) super.centerInside();
  }

  @Override
  public ImageRequestOptions fitCenter() {
    return (ImageRequestOptions) super.fitCenter();
  }

  @Override
  public ImageRequestOptions clone() {
    // super.clone keeps the runtime class, so the cast also holds for the copy.
    return (ImageRequestOptions) super.clone();
  }

  @Override
  public ImageRequestOptions onlyRetrieveFromCache(boolean enabled) {
    return (ImageRequestOptions) super.onlyRetrieveFromCache(enabled);
  }

  @Override
  public ImageRequestOptions timeout(int value) {
    return (ImageRequestOptions) super.timeout(value);
  }

  @Override
  public ImageRequestOptions circleCrop() {
    return (ImageRequestOptions) super.circleCrop();
  }

  @Override
  public ImageRequestOptions sizeMultiplier(float value) {
    return (ImageRequestOptions) super.sizeMultiplier(value);
  }

  @Override
  public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy option) {
    return (ImageRequestOptions) super.diskCacheStrategy(option);
  }

  @Override
  public ImageRequestOptions priority(Priority option) {
    return (ImageRequestOptions) super.priority(option);
  }

  @Override
  public ImageRequestOptions skipMemoryCache(boolean enabled) {
    return (ImageRequestOptions) super.skipMemoryCache(enabled);
  }

  @Override
  public ImageRequestOptions override(int first, int second) {
    // The two sizes are passed on in the same order, which Glide reads as width and height.
    return (ImageRequestOptions) super.override(first, second);
  }

  @Override
  public ImageRequestOptions override(int value) {
    // Glide uses the single value for both width and height.
    return (ImageRequestOptions) super.override(value);
  }

  @Override
  public ImageRequestOptions signature(Key option) {
    return (ImageRequestOptions) super.signature(option);
  }

  @Override
  public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
    return (ImageRequestOptions) super.set(option, value);
  }

  @Override
  public ImageRequestOptions decode(Class<?> type) {
    return (ImageRequestOptions) super.decode(type);
  }

  @Override
  public ImageRequestOptions format(DecodeFormat option) {
    return (ImageRequestOptions) super.format(option);
  }

  @Override
  public ImageRequestOptions downsample(DownsampleStrategy option) {
    return (ImageRequestOptions) super.downsample(option);
  }

  @Override
  public ImageRequestOptions transform(Transformation<Bitmap> option) {
    return (ImageRequestOptions) super.transform(option);
  }

  @Override
  public ImageRequestOptions apply(BaseRequestOptions<?> other) {
    // Merges the options set on other into this object.
    return (ImageRequestOptions) super.apply(other);
  }

  @Override
  public ImageRequestOptions dontAnimate() {
    return (ImageRequestOptions) super.dontAnimate();
  }
}
