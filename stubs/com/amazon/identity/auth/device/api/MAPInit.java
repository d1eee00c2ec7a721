// Stand-in for the sign-in library's start-up (MAP).
package com.amazon.identity.auth.device.api;

import android.content.Context;

public final class MAPInit {
    private static MAPInit instance;
    private MAPInit() {
    }

    public static synchronized MAPInit getInstance(Context context) {
        if (instance == null) {
            instance = new MAPInit();
        }
        return instance;
    }

    /** Nothing to set up: the stand-in's account is held in RegisteredAccount. */
    public void initialize() {
    }
}
