package com.amazon.ftv.screensaver.app;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.d.l_2;
import com.bumptech.glide.s.a;
import com.bumptech.glide.s.h_2;

/** Request options whose option methods return this type. */
public final class ImageRequestOptions extends h_2 implements Cloneable {

  @Override
  public ImageRequestOptions F() {
    super.F();
    return this;
  }

  @Override
  public ImageRequestOptions G() {
    return (ImageRequestOptions) super.G();
  }

  @Override
  public ImageRequestOptions H() {
    return (ImageRequestOptions) super.H();
  }

  @Override
  public ImageRequestOptions I() {
    return (ImageRequestOptions) super.I();
  }

  @Override
  public ImageRequestOptions clone() {
    return (ImageRequestOptions) super.clone();
  }

  @Override
  public ImageRequestOptions b(boolean enabled) {
    return (ImageRequestOptions) super.b(enabled);
  }

  @Override
  public ImageRequestOptions b(int value) {
    return (ImageRequestOptions) super.b(value);
  }

  @Override
  public ImageRequestOptions b() {
    return (ImageRequestOptions) super.b();
  }

  @Override
  public ImageRequestOptions a(float value) {
    return (ImageRequestOptions) super.a(value);
  }

  @Override
  public ImageRequestOptions a(j_2 option) {
    return (ImageRequestOptions) super.a(option);
  }

  @Override
  public ImageRequestOptions a(com.bumptech.glide.h_2 option) {
    return (ImageRequestOptions) super.a(option);
  }

  @Override
  public ImageRequestOptions a(boolean enabled) {
    return (ImageRequestOptions) super.a(enabled);
  }

  @Override
  public ImageRequestOptions a(int first, int second) {
    return (ImageRequestOptions) super.a(first, second);
  }

  @Override
  public ImageRequestOptions a(int value) {
    return (ImageRequestOptions) super.a(value);
  }

  @Override
  public ImageRequestOptions a(g_2 option) {
    return (ImageRequestOptions) super.a(option);
  }

  @Override
  public <Y> ImageRequestOptions a(com.bumptech.glide.load.h_2<Y> option, Y value) {
    return (ImageRequestOptions) super.a(option, value);
  }

  @Override
  public ImageRequestOptions a(Class<?> type) {
    return (ImageRequestOptions) super.a(type);
  }

  @Override
  public ImageRequestOptions a(b option) {
    return (ImageRequestOptions) super.a(option);
  }

  @Override
  public ImageRequestOptions a(l_2 option) {
    return (ImageRequestOptions) super.a(option);
  }

  @Override
  public ImageRequestOptions a(com.bumptech.glide.load.m_2<Bitmap> option) {
    return (ImageRequestOptions) super.a(option);
  }

  @Override
  public ImageRequestOptions a(a<?> other) {
    return (ImageRequestOptions) super.a(other);
  }

  @Override
  public ImageRequestOptions a() {
    return (ImageRequestOptions) super.a();
  }
}
