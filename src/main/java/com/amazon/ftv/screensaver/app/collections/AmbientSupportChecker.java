/*
 * Reports ambient support by checking the system feature first. AmbientManager is asked only on
 * devices that declare that feature; every other device gets false.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.content.Context;

import com.amazon.ambient.service.AmbientManager;

public final class AmbientSupportChecker {
    private final Context context;

    public final boolean isAmbientSupported() {
        if (context.getPackageManager().hasSystemFeature("com.fireos.sdk.amazon_ambient_service")) {
            AmbientManager ambientManager = AmbientManager.getAmbientManager(context);
            return ambientManager.isAmbientSupported();
        }
        return false;
    }

    public AmbientSupportChecker(Context context) {
        this.context = context;
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion()
        {
        }
    }
}
