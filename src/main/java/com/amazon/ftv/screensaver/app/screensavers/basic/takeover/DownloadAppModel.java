package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import androidx.lifecycle.q;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.logging.Logger2;

import f.d.b.a.g_2;

import h.a.a0.b.a;
import h.a.b0.b;
import h.a.u;

/**
 * Fetches the device's mobile number once, when constructed, and exposes it through
 * getMobileNumber.
 */
class DownloadAppModel {

    private final b disposables = new b();
    private final q<String> mobileNumber = new q<>();

    DownloadAppModel() {
        Logger2 logger = ScreensaverApplication.getComponent().getLogger();

        // The fetch is held in disposables, so the owner must call dispose() to stop a fetch that
        // is still pending.
        disposables.c(
                u.c(ScreensaverApplication.getComponent().getPhoneNumberProvider()::getMobileNumber)
                        .b(h.a.i0.b.b())
                        .a(a.a())
                        .b(
                                e -> {
                                    // Fetch failures are logged with the error.
                                    logger.e("DownloadAppModel", "Error fetching mobile number", e);
                                })
                        .b("")
                        .e(
                                mobile -> {
                                    if (!g_2.a(mobile)) {
                                        mobileNumber.b(mobile);
                                    }
                                }));
    }

    public q<String> getMobileNumber() {
        return mobileNumber;
    }

    void dispose() {
        disposables.b();
    }
}
