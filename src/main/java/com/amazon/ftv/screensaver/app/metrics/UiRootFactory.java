/*
 * Returns the RemoteScreensaverUpdateNotifier built by ApplicationModule.provideMainPresenter,
 * which takes no other input, and throws a NullPointerException through checkNotNull if the module
 * returns null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.ui.RemoteScreensaverUpdateNotifier;

import dagger.internal.Preconditions;

public final class UiRootFactory {
    public static RemoteScreensaverUpdateNotifier provideUiRoot(ApplicationModule appModule) {
        RemoteScreensaverUpdateNotifier provideMainPresenter = appModule.provideMainPresenter();
        return (RemoteScreensaverUpdateNotifier) Preconditions.checkNotNull(provideMainPresenter, "Cannot return null from a non-@Nullable @Provides method");
    }
}
