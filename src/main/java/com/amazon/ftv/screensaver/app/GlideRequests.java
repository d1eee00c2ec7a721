package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.p.h_2;

import java.io.File;

public class GlideRequests extends l_2 {
    public GlideRequests(@NonNull c_2 glide, @NonNull h_2 lifecycle, @NonNull com.bumptech.glide.p.m_2 requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    @Override
    public GlideRequest<Bitmap> e() {
        return (GlideRequest<Bitmap>) super.e();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> f() {
        return (GlideRequest<Drawable>) super.f();
    }

    @NonNull
    @Override
    public GlideRequest<File> g() {
        return (GlideRequest<File>) super.g();
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Creates the subclass directly and passes this object as the request manager. The casts
        // in e(), f(), g() and the a overloads hold only if the superclass returns GlideRequest
        // instances.
        return new GlideRequest<>(h, this, resourceClass, i);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    @Override
    public GlideRequest<Drawable> a(@Nullable Object o) {
        return (GlideRequest<Drawable>) super.a(o);
    }

    @Override
    protected void a(@NonNull com.bumptech.glide.s.h_2 requestOptions) {
        // Options that are already ImageRequestOptions pass straight through. Any other kind is
        // first applied to a fresh ImageRequestOptions, so the superclass is not handed the plain
        // type directly.
        if (requestOptions instanceof ImageRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new ImageRequestOptions().a(requestOptions));
        }
    }
}
