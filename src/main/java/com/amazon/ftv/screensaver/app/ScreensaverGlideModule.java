package com.amazon.ftv.screensaver.app;

import android.content.Context;

import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.b;
import com.bumptech.glide.load.o.a0.k_2;
import com.bumptech.glide.load.o.b0.f_2;
import com.bumptech.glide.load.o.b0.g_2;
import com.bumptech.glide.q.a;
import com.bumptech.glide.s.h_2;

public class ScreensaverGlideModule extends a {
    @Override
    public void a(final Context context, final d_2 builder) {

        // The component is static and built in attachBaseContext; before that, getComponent
        // returns null.
        RemoteConfigManager2 config = ScreensaverApplication.getComponent().getPingService();

        builder
                .a(new h_2()
                .a(b.PREFER_ARGB_8888));
        // The disk, array-pool and memory cache sizes all come from remote config rather than
        // fixed values.
        builder.a(new f_2(context, config.getDiskCacheSize()));

        builder.a(new k_2(config.getArrayPoolSize()));

        builder.a(new g_2(config.getMemoryCacheSize()));
    }
}
