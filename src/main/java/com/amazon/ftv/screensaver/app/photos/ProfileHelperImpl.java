/*
 * Reports the foreground profile's type as an int code through ProfileTypeSource. It first checks
 * that the MultipleProfileHelper class exists and that the system user manager supports multiple
 * profiles, and without both it answers 5687. With both, it asks the user manager whether the
 * foreground profile is a child. Exceptions along the way are logged and turned into 0 instead of
 * being thrown.
 */
package com.amazon.ftv.screensaver.app.photos;

import amazon.os.AmazonUserManager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amazon.android.os.MultipleProfileHelper;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.logging.Logger2;

public class ProfileHelperImpl implements ProfileTypeSource {
    /**
     * This field is declared before userManager because field initializers run in order, and
     * createUserManager uses logger when the lookup fails.
     */
    private final Logger2 logger = ScreensaverApplication.getComponent().getLogger();
    private final AmazonUserManager userManager = createUserManager();

    /**
     * Probing by name lets the code run on devices that lack this class, and MultipleProfileHelper
     * is touched only after this returns true.
     */
    private boolean hasProfileHelperClass() {
        try {
            Class.forName("com.amazon.android.os.MultipleProfileHelper");
            return true;
        } catch (ClassNotFoundException e) {
            this.logger.d("ProfileHelperImpl", "The MultipleProfileHelper is not available.");
            return false;
        }
    }

    private boolean supportsMultipleProfiles() {
        if (hasProfileHelperClass()) {
            AmazonUserManager amazonUserManager = this.userManager;
            if (amazonUserManager != null) {
                return amazonUserManager.supportsMultipleProfiles();
            }
            return false;
        }
        return false;
    }

    // Returns 7091 for a child profile, 5687 otherwise, 0 when it cannot be determined
    @Override
    @SuppressLint({"ServiceCast"})
    public int getProfileType() {
        try {
            if (supportsMultipleProfiles()) {
                return profileTypeOf(MultipleProfileHelper.getForegroundProfileId());
            }
            return 5687;
        } catch (Exception e) {
            this.logger.w("ProfileHelperImpl", "Unable to get foreground profile type", e);
            return 0;
        }
    }

    private int profileTypeOf(int profileId) {
        // A value of -1 from getForegroundProfileId is treated as no valid profile.
        if (profileId == -1) {
            this.logger.w("ProfileHelperImpl", "Received invalid profile ID");
            return 0;
        }
        try {
            return this.userManager.isUserAChild(profileId) ? 7091 : 5687;
        } catch (Exception e) {
            this.logger.w("ProfileHelperImpl", "Unable to determine profile type", e);
            return 0;
        }
    }

    @SuppressLint({"ServiceCast"})
    private AmazonUserManager createUserManager() {
        Context context = ScreensaverApplication.getComponent().getContext();
        try {
            // A service that is not an AmazonUserManager fails the cast. That exception is caught
            // and leaves userManager null, which supportsMultipleProfiles treats as no
            // multi-profile support.
            return (AmazonUserManager) context.getSystemService("user");
        } catch (Exception e) {
            this.logger.w("ProfileHelperImpl", "Unable to get AmazonUserManager");
            return null;
        }
    }
}
