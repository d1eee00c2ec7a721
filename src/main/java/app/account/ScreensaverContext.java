/*
 * Combines client, visibility and key-handling access with screensaver state: device and client
 * info, collection data, metric recorders, a ready subject, and primary and secondary view
 * providers. Visibility and the key handler are supplied after creation through setters. The
 * overrides narrow getConfig to DeviceInfo and getSettings to ClientInfo2.
 */
package app.account;

import android.content.Context;

import java.util.Map;

import app.metrics2.ClientMetricsRecorder;
import app.metrics2.CompositeMetricRecorder;
import app.metrics2.MetricRecorder;

import io.reactivex.subjects.Subject;

/**
 * A context for the screensaver, allows access to various dependencies and state.
 */
public interface ScreensaverContext extends ClientInfo,
        ScreensaverVisibility, ScreensaverKeyHandler {

    @Override
    Context getContext();

    void setPrimaryView(AnimatorProvider provider);
    void setVisibility(ScreensaverVisibility visibility);
    void setKeyHandler(ScreensaverKeyHandler keyHandler);

    @Override
    DeviceInfo getConfig();
    @Override
    ClientInfo2 getSettings();
    int getCollectionCount();
    Map<String,Collection2> getCollectionMap();
    MetricRecorder getCollectionRequester();
    CollectionsResponse2 getCollectionSelection();
    Subject<Boolean> getReadySubject();

    AnimatorProvider getPrimaryView();
    void setSecondaryView(AnimatorProvider provider);

    AnimatorProvider getSecondaryView();
    @Override
    AccountInfo getAccountInfo();

    @Deprecated ClientMetricsRecorder getLegacyRepository();
    CompositeMetricRecorder getViewModel();
}
