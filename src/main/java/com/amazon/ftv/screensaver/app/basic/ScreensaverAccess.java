package com.amazon.ftv.screensaver.app.basic;

import com.amazon.ftv.screensaver.app.settings.ScreensaverSettingsMenu;

import app.account.ScreensaverKeyHandler;

/**
 * View of the running screensaver handed to takeover providers, plus key handling.
 */
public interface ScreensaverAccess extends ScreensaverKeyHandler {
    ScreensaverSettingsMenu getSettings();

    boolean isActive();

    boolean isVisible();
}
