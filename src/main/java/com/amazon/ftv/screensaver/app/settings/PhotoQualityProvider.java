/*
 * Serves as the IdProvider for photo quality. Each call looks up the settings preferences and the
 * experiment client afresh from the application component. The override check comes first, so the
 * experiment is not queried while the override is on.
 */
package com.amazon.ftv.screensaver.app.settings;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.collection.mapping.IdProvider;
import app.device.core.raltetra.RaltetraManager.Experiment;

/**
 * Returns 95 while the 95-quality experiment is in treatment T1, unless
 * {@link SettingsPreferences#isQualityOverrideEnabled()} is set; otherwise null.
 */
public final class PhotoQualityProvider implements IdProvider {

    @Override
    public Integer getId() {
        SettingsPreferences settingsPreferences = ScreensaverApplication.getComponent().getSettingsPreferences();
        if (settingsPreferences.isQualityOverrideEnabled()) return null;
        // With the literal on the left, a null treatment compares as false and yields null instead
        // of throwing.
        return "T1".equals(
                ScreensaverApplication.getComponent().getRaltetraClient()
                        .getTreatment(Experiment.AMAZON_PHOTOS_SCREENSAVER_95_QUALITY_543217))
                ? 95 : null;
    }

}
