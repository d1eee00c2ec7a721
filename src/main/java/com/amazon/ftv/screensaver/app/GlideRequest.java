package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.s.a;
import com.bumptech.glide.s.g_2;

/**
 * Request builder whose option methods return this subclass.
 *
 * @param <TranscodeType> the type of resource to be decoded
 */
public class GlideRequest<TranscodeType> extends k_2<TranscodeType>
        implements Cloneable {
    /**
     * Package-private, so requests are built through GlideRequests, which passes itself as the
     * request manager.
     */
    GlideRequest(
            @NonNull c_2 glide,
            @NonNull l_2 requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> G() {
        // Every override here only calls the superclass and casts the result, so chained calls
        // keep the GlideRequest type. The cast holds only while the superclass returns this object
        // or another GlideRequest; anything else throws ClassCastException.
        return (GlideRequest<TranscodeType>) super.G();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> H() {
        return (GlideRequest<TranscodeType>) super.H();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> I() {
        return (GlideRequest<TranscodeType>) super.I();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> b(boolean b) {
        return (GlideRequest<TranscodeType>) super.b(b);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The cast needs super.clone() to keep the runtime class; a copy of the base type would
        // fail here rather than at the caller.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> b(int timeoutMs) {
        return (GlideRequest<TranscodeType>) super.b(timeoutMs);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> b(@Nullable g_2<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.b(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(float sizeMultiplier) {
        // CheckResult lets lint warn when the returned request is discarded instead of used for
        // the next call.
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull j_2 diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.a(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull h_2 transitionOptions) {
        return (GlideRequest<TranscodeType>) super.a(transitionOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.a(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(int width, int height) {
        // Width and height are forwarded unchanged; no range check is done in this class.
        return (GlideRequest<TranscodeType>) super.a(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.g_2 key) {
        return (GlideRequest<TranscodeType>) super.a(key);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.h_2<Y> option,
                                     @NonNull Y value) {
        // Y ties the value's type to the option's type, so a mismatched pair fails to compile.
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Class<?> clazz) {
        return (GlideRequest<TranscodeType>) super.a(clazz);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.q.d.l_2 strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.m_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull a<?> o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.m_2<?, ? super TranscodeType>
                                                 transitionOptions) {
        return (GlideRequest<TranscodeType>) super.a(transitionOptions);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@Nullable g_2<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.a(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@Nullable String string) {
        // A String argument, and an uncast null, resolve to this overload rather than a(Object),
        // since String is the more specific type.
        return (GlideRequest<TranscodeType>) super.a(string);
    }
}
