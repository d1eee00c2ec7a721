/*
 * Turns ScreensaverView callbacks into metrics events recorded through a ComponentMetrics named
 * ScreensaverMetrics. Most callbacks record one CUSTOMER event with a count of 1, whose value is
 * the chosen option, an enum name or a collection title from CollectionNames. Screensaver-start
 * callbacks tag the source as System or Settings. A second group compares each SettingsPreferences
 * flag with the live state of the rotation providers. recordMismatch logs a STANDARD match event,
 * and on a mismatch recordErrorInitialization logs a direction-specific metric tagged with the
 * selected collection. showItems, appendItems and removeItems feed provider lists into these
 * checks.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.content.Context;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.exception.AppException;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.metrics2.SettingsSource;
import com.amazon.ftv.screensaver.app.metrics2.SpeedProperty;
import com.amazon.ftv.screensaver.app.metrics2.StartTimeProperty;
import com.amazon.ftv.screensaver.app.metrics2.StyleProperty;
import com.amazon.ftv.screensaver.app.photos.StorageModeTracker;
import com.amazon.ftv.screensaver.app.basic.LoopingItemProvider;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.providers.DateAndClockController;
import com.amazon.ftv.screensaver.app.providers.alexahint.AlexaHintProvider;

import userphotos.screensaver.UserContentScreensaverItemProvider;
import app.account.CollectionsResponse2;
import app.account.Controller;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationControl;
import app.collection.CollectionNames;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import java.util.List;
import java.util.Locale;

/**
 * A metrics recorder class that is responsible for emitting the screensaver settings metrics
 */
public class SettingsMetricsRecorder implements ScreensaverView {
    private ComponentMetrics metrics;
    private final CollectionNames titleFormatter;
    private final SettingsPreferences settingsPreferences;
    private final Logger2 logger;

    public SettingsMetricsRecorder(MetricRecorder metricRecorder,
                                   Context context,
                                   CollectionNames titleFormatter,
                                   ScreensaverTimeoutHelper screensaverTimeoutHelper,
                                   SettingsPreferences preferences) {
        this.metrics = new ComponentMetrics("ScreensaverMetrics", metricRecorder);
        this.titleFormatter = titleFormatter;
        this.settingsPreferences = preferences;
        this.logger = ScreensaverApplication.getComponent().getLogger();
    }

    /**
     * Looks the tracker up on each call. If it throws AppException, the mode is taken as 1, which
     * the warning calls NORMAL, so setCollectionHidden uses its default branch.
     */
    private int getStorageState() {
        StorageModeTracker sdCardScarcityTracker = ScreensaverApplication.getComponent().getStorageModeTracker();
        try {
            return sdCardScarcityTracker.getMode();
        } catch (AppException ex) {
            logger.w("PreferenceMetricsHelper", "Current Storage state is unknown; assuming NORMAL state");
            return 1;
        }
    }

    @Override
    public void setCollectionSelected(CollectionsResponse2 collection, boolean personal) {
        // Tag is Remote when personal and Local otherwise; the value is the collection's
        // description.
        metrics.record(new MetricsEvent()
                        .setValue(titleFormatter.describe(collection))
                        .setTagName(personal ? "Remote" : "Local")
                        .addDimension(new SettingsSource(personal))
                        .addMetric(ScreensaverMetric.SelectScreenSaverCollection, 1),
                RecordingType.CUSTOMER);
    }

    @Override
    public void hideLoading() {
        ScreensaverTimeoutHelper screensaverTimeoutHelper = ScreensaverApplication.getComponent().getCacheHolder();
        // Records only when the stored timeout is NEVER; nothing at all is recorded for other
        // timeouts.
        if (IdleTime.NEVER.equals(screensaverTimeoutHelper.getScreensaverTimeout())) {
            logger.i("PreferenceMetricsHelper", "The screensaver has been disabled");
            metrics.record(ScreensaverMetric.ScreensaverDisabled);

            String lastForegroundPackage = settingsPreferences.getLastForegroundPackage();
            // With no foreground package known, only ScreensaverDisabled is recorded. The getter
            // must not return null, or isEmpty would throw.
            if (lastForegroundPackage.isEmpty()) {
                return;
            }
            metrics.record(new MetricsEvent().addMetric(ScreensaverMetric.ScreensaverDisabledTrace, 1).addDimension("AppInFgBeforeScreensaverDisabled", lastForegroundPackage),
                    RecordingType.STANDARD);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // On and Off callbacks like this one each record the boolean as On or Off under their own
        // metric: hints here, date and clock in setVisible, smart captions in setScrollable,
        // shuffle in setErrorVisible, and display info in setLoading.
        metrics.record(new MetricsEvent()
                .setValue(enabled ? "On" : "Off")
                .addMetric(ScreensaverMetric.SetScreensaverAlexaHints, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void showEmptyState() {
        // The Menu-valued callbacks record the same fixed value under different metrics:
        // collection selection here, idle time in hideEmptyState, slide speed in showError, and
        // slide style in clearCollections.
        metrics.record(new MetricsEvent()
                .setValue("Menu")
                .addMetric(ScreensaverMetric.SelectScreenSaverCollection, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void setVisible(boolean enabled) {
        metrics.record(new MetricsEvent()
                .setValue(enabled ? "On" : "Off")
                .addMetric(ScreensaverMetric.SetScreenSaverDateClock, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void hideEmptyState() {
        metrics.record(new MetricsEvent()
                .setValue("Menu")
                .addMetric(ScreensaverMetric.SetScreenSaverIdleTime, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void showError() {
        metrics.record(new MetricsEvent()
                .setValue("Menu")
                .addMetric(ScreensaverMetric.SetScreenSaverSlideSpeed, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void appendItems(List<ScreensaverRotation> items) {
        // appendItems and removeItems share the provider checks and differ only in the removal
        // flag, which later adds the ErrorInitialization dimension.
        recordProviderMismatches(items, false);
    }

    @Override
    public void setShowEmpty(boolean auto) {
        // Recorded through the single-argument record, so no RecordingType is given here, unlike
        // most events in this class.
        MetricsEvent metricsEvent = new MetricsEvent()
                .addMetric(ScreensaverMetric.ScreensaverSettingsAccessed, 1)
                .addDimension("ScreensaverExecutionMode", auto ? "System" : "Settings");

        metrics.record(metricsEvent);
    }

    @Override
    public void refreshView() {
        metrics.record(new MetricsEvent()
                .setValue("EmptyScreensaver")
                .addMetric(ScreensaverMetric.ScreensaverMenuClick, 1), RecordingType.CUSTOMER);

    }

    @Override
    public void setScrollable(boolean scrollable) {
        metrics.record(new MetricsEvent()
                .setValue(scrollable ? "On" : "Off")
                .addMetric(ScreensaverMetric.SetScreensaverSmartCaptions, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void setErrorVisible(boolean shuffle) {
        metrics.record(new MetricsEvent()
                .setValue(shuffle ? "On" : "Off")
                .addMetric(ScreensaverMetric.SetScreenSaverShuffle, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void clearSelection() {
        CollectionsResponse2 collection = settingsPreferences.getSelectedCollection();
        // Only sources 0 and 759567 are recorded: 0 gives FACTORY and 759567 gives CHANGED. The
        // suffix is DEFAULT for a single AMAZON collection and PERSONAL otherwise, so source 0
        // with a personal collection gives FACTORY_PERSONAL. The selected collection must be
        // non-null.
        if (collection.getSource() == 0 || collection.getSource() == 759567) {
            String key = (collection.getSource() == 0 ? "FACTORY" : "CHANGED") + "_"
                    + (settingsPreferences.isSingleAmazonCollection(collection) ? "DEFAULT" : "PERSONAL");
            metrics.record(new MetricsEvent()
                    .addMetric(ScreensaverMetric.SessionStartUnsyncedColSel, 1)
                    .setValue(key)
                    .addDimension("LocalSelection", key), RecordingType.CUSTOMER
            );
        }
    }

    @Override
    public void clearCollections() {
        metrics.record(new MetricsEvent()
                .setValue("Menu")
                .addMetric(ScreensaverMetric.SetScreenSaverSlideStyle, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void showCollectionItem(SlideStyle style) {
        // Only DISSOLVE and PANZOOM are recorded; any other style, which among SlideStyle
        // constants is EMPTY, throws IllegalArgumentException. Putting default first does not
        // change which case matches.
        switch (style) {
            default:
                throw new IllegalArgumentException("Unsupported style");

            case DISSOLVE:
            case PANZOOM:
                metrics.record(new MetricsEvent()
                        .setValue(style.name())
                        .setTagName("SelectScreensaver")
                        .addDimension(new StyleProperty(style))
                        .addMetric(ScreensaverMetric.SetScreenSaverSlideStyle, 1), RecordingType.CUSTOMER);
        }
    }

    @Override
    public void removeCollectionItem(SlideStyle style) {
        // Same accepted styles as showCollectionItem, but recorded under ScreensaverPhotoMode with
        // no tag name.
        switch (style) {
            default:
                throw new IllegalArgumentException("Unsupported slide style type");
            case DISSOLVE:
            case PANZOOM:
                metrics.record(new MetricsEvent()
                        .setValue(style.name())
                        .addMetric(ScreensaverMetric.ScreensaverPhotoMode, 1)
                        .addDimension(new StyleProperty(style)), RecordingType.CUSTOMER);
        }
    }

    @Override
    public void setCollectionHidden(boolean auto, CollectionsResponse2 collectionsResponse2) {
        String screenSaverMode;
        // Picks the event value from the storage mode. Mode 2 gives LimitedPhotos only for a
        // single AMAZON collection. Mode 3 first records ScreensaverStartWithDiskFull and then
        // uses BlackScreen. Any other mode, including the fallback 1, uses the collection
        // description.
        switch (getStorageState()) {
            default:
                screenSaverMode = titleFormatter.describe(collectionsResponse2);
                break;
            // limited storage
            case 2:
                screenSaverMode = settingsPreferences.isSingleAmazonCollection(collectionsResponse2)
                        ? "LimitedPhotos"
                        : titleFormatter.describe(collectionsResponse2);
                break;
            // storage full
            case 3:
                metrics.record(ScreensaverMetric.ScreensaverStartWithDiskFull);
                screenSaverMode = "BlackScreen";
                break;
        }

        // Recorded after every branch, so a full disk yields two metrics for one start.
        metrics.record(new MetricsEvent()
                .setTagName(auto ? "System" : "Settings")
                .setValue(screenSaverMode)
                .addMetric(ScreensaverMetric.ScreensaverStart, 1)
                .addDimension(new CollectionDimension(collectionsResponse2)), RecordingType.CUSTOMER);
    }

    @Override
    public void showMenuSelection(SlideSpeed speed) {
        // The three cases cover every SlideSpeed constant; the default throws for any value
        // outside them.
        switch (speed) {
            default:
                throw new IllegalArgumentException("Unsupported speed");
            case SLOW:
            case MEDIUM:
            case FAST:
                metrics.record(new MetricsEvent()
                        .setValue(speed.name())
                        .setTagName("SelectScreensaver")
                        .addDimension(new SpeedProperty(speed))
                        .addMetric(ScreensaverMetric.SetScreenSaverSlideSpeed, 1), RecordingType.CUSTOMER);
        }
    }

    @Override
    public void showSettingsItem(IdleTime idle) {
        // Value is the constant name, e.g. _10_MINS, with the idle time also attached as a
        // StartTimeProperty dimension.
        metrics.record(new MetricsEvent()
                .setValue(idle.name())
                .addMetric(ScreensaverMetric.SetScreenSaverIdleTime, 1)
                .addDimension(new StartTimeProperty(idle)), RecordingType.CUSTOMER);
    }

    @Override
    public void setRefreshing(boolean auto) {
        // An offline start records two metrics: ScreensaverStart with value Offline and source
        // tag, then a plain ScreensaverStartWithNoNetwork count.
        metrics.record(new MetricsEvent()
                        .setTagName(auto ? "System" : "Settings")
                        .setValue("Offline")
                        .addMetric(ScreensaverMetric.ScreensaverStart, 1),
                RecordingType.CUSTOMER);

        metrics.record(ScreensaverMetric.ScreensaverStartWithNoNetwork);
    }

    @Override
    public void setLoading(boolean scanImages) {
        metrics.record(new MetricsEvent()
                .setValue(scanImages ? "On" : "Off")
                .addMetric(ScreensaverMetric.SetScreenSaverDisplayInfo, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void removeItems(List<ScreensaverRotation> items) {
        recordProviderMismatches(items, true);
    }

    /**
     * Slide speed is checked first for every item. Then each item gets the checks its types match:
     * shuffle for Controller or LoopingItemProvider, display info for ScreensaverRotationControl,
     * and hints for AlexaHintProvider. An item of several of these types gets each check. Date and
     * clock and smart captions are checked only in showItems.
     */
    private void recordProviderMismatches(List<ScreensaverRotation> items, boolean removeItems) {
        showItemsWithState(items, removeItems);
        for (ScreensaverRotation item : items) {
            if (item instanceof Controller || item instanceof LoopingItemProvider) {
                setItemSelected(item, removeItems);
            }
            if (item instanceof ScreensaverRotationControl) {
                setSetAsSelected((ScreensaverRotationControl) item, removeItems);
            }

            if (item instanceof AlexaHintProvider) {
                setProviderDetailSelected((AlexaHintProvider) item, removeItems);
            }
        }
    }

    @Override
    public void setCollectionActive(boolean auto, CollectionsResponse2 collectionsResponse2) {
        // Passes true to both the title formatter and the dimension, unlike the other start
        // callbacks, which use the one-argument forms.
        metrics.record(new MetricsEvent()
                        .setTagName(auto ? "System" : "Settings")
                        .setValue(titleFormatter.describe(collectionsResponse2, true))
                        .addMetric(ScreensaverMetric.ScreensaverStart, 1)
                        .addDimension(new CollectionDimension(collectionsResponse2, true)),
                RecordingType.CUSTOMER);
    }

    @Override
    public void showCollectionError(boolean auto, CollectionsResponse2 collectionsResponse2, ScreensaverView.CollectionLoadError collectionLoadError) {
        metrics.record(new MetricsEvent()
                        .setTagName(auto ? "System" : "Settings")
                        .setValue(String.format(Locale.US, "%s:%s", titleFormatter.describe(collectionsResponse2), collectionLoadError.name()))
                        .addMetric(ScreensaverMetric.ScreensaverStart, 1)
                        .addDimension(new CollectionDimension(collectionsResponse2)),
                RecordingType.CUSTOMER);
    }

    @Override
    public void showCollectionTitle(String title, CollectionsResponse2 collectionsResponse2) {
        metrics.record(new MetricsEvent()
                .setTagName(title != null ? title : "Unknown")
                .setValue(titleFormatter.describe(collectionsResponse2))
                .addMetric(ScreensaverMetric.SetAsScreenSaver, 1), RecordingType.CUSTOMER);
    }

    /**
     * The parameter named metrics hides the field, hence this.metrics. Records one STANDARD event
     * with SettingsAndProviderMatch set to True or False.
     */
    public void recordSettingsMatch(ScreensaverMetric metrics, boolean value) {
        String settingsProviderSynced = value ? "True" : "False";
        this.metrics.record(new MetricsEvent()
                        .addMetric(metrics, 1)
                        .addDimension("SettingsAndProviderMatch", settingsProviderSynced),
                RecordingType.STANDARD);
    }

    @Override
    public void setFlags(boolean isAmazonCollection, boolean stayLoggedIn) {
        MetricsEvent event = new MetricsEvent()
                .addMetric(ScreensaverMetric.ScreensaverToastClick, 1);

        // When stayLoggedIn is false, the value is Settings and the tag names the collection kind.
        // When true, the value is Personalize with no tag, and isAmazonCollection is unused.
        if (!stayLoggedIn) {
            event.setValue("Settings").setTagName(isAmazonCollection ? "AmazonCollection" : "PersonalCollection");
        } else {
            event.setValue("Personalize");
        }

        metrics.record(event, RecordingType.CUSTOMER);
    }

    @Override
    public void updateScreensaverState(boolean autoLaunchTimeout, ScreensaverEvent type, com.amazon.ftv.screensaver.app.ScreensaverView screensaverView, CollectionsResponse2 collection) {
        String source = autoLaunchTimeout ? "System" : "Settings";

        ScreensaverMetric metric;
        // Only FORWARD and BACKWARD are recorded; any other event throws before the view and
        // collection are looked at.
        switch (type) {
            case FORWARD:
                metric = ScreensaverMetric.ScreensaverNavigateRight;
                break;
            case BACKWARD:
                metric = ScreensaverMetric.ScreensaverNavigateLeft;
                break;
            default:
                throw new IllegalArgumentException("Invalid navigation event (" + type + ")");
        }

        String title;
        // An active sponsored view wins over the collection, so a null collection is fine then.
        // With no active view and no collection, only a warning is logged.
        if (screensaverView != null && screensaverView.isActive()) {
            title = "SponsoredContent";
        } else if (collection == null) {
            logger.w("PreferenceMetricsHelper", "No content to navigate. Ignoring request to record metric.");
            return;
        } else {
            title = titleFormatter.describe(collection);
        }

        metrics.record(new MetricsEvent()
                .setTagName(source)
                .setValue(title)
                .addMetric(metric, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void showSessionState(ScreensaverMetric metric) {
        // Records whichever metric the caller passes, with no value or dimensions.
        metrics.record(new MetricsEvent().addMetric(metric, 1), RecordingType.CUSTOMER);
    }

    @Override
    public void setPlaylistSelected(UserContentScreensaverItemProvider provider, boolean removed) {
        // Like the other setting checks below, this passes the stored setting, the provider's live
        // state, the match metric and the two mismatch metrics to recordMismatch.
        recordMismatch(settingsPreferences.isSmartCaptionsEnabled(),
                provider.isSmartCaptionsEnabled(),
                ScreensaverMetric.SmartCaptionsProviderMismatchedStatus,
                ScreensaverMetric.ProviderMismatchSmartCaptionsOn,
                ScreensaverMetric.ProviderMismatchSmartCaptionsOff,
                removed);
    }

    @Override
    public void setProviderDetailSelected(DateAndClockController controller, boolean removed) {
        recordMismatch(settingsPreferences.isDateAndClockEnabled(),
                controller.isEnabled(),
                ScreensaverMetric.DateClockProviderMismatchedStatus,
                ScreensaverMetric.ProviderMismatchDateClockOn,
                ScreensaverMetric.ProviderMismatchDateClockOff,
                removed);
    }

    @Override
    public void setItemSelected(ScreensaverRotation controller, boolean removeItems) {
        recordMismatch(settingsPreferences.isShuffleEnabled(),
                controller.isRotating(),
                ScreensaverMetric.ShuffleProviderMismatchedStatus,
                ScreensaverMetric.ProviderMismatchShuffleOn,
                ScreensaverMetric.ProviderMismatchShuffleOff,
                removeItems);
    }

    @Override
    public void setProviderDetailSelected(AlexaHintProvider provider, boolean removed) {
        recordMismatch(settingsPreferences.isAlexaHintsEnabled(),
                provider.isEnabled(),
                ScreensaverMetric.HintsProviderMismatchedStatus,
                ScreensaverMetric.ProviderMismatchHintsOn,
                ScreensaverMetric.ProviderMismatchHintsOff,
                removed);
    }

    @Override
    public void setSetAsSelected(ScreensaverRotationControl view, boolean removed) {
        recordMismatch(settingsPreferences.isDisplayInfoEnabled(),
                view.isAutoAdvancing(),
                ScreensaverMetric.DisplayInfoProviderMismatchedStatus,
                ScreensaverMetric.ProviderMismatchDisplayInfoOn,
                ScreensaverMetric.ProviderMismatchDisplayInfoOff,
                removed);
    }

    @Override
    public void showItemsWithState(List<ScreensaverRotation> items, boolean removed) {
        for (ScreensaverRotation item : items) {
            if (item instanceof Controller || item instanceof LoopingItemProvider) {

                // Compares the stored transition delay to the item's delay with ==. Each
                // Controller or LoopingItemProvider records a match event, plus
                // ProviderMismatchSlideSpeed when they differ. Other item types record nothing
                // here.
                boolean slideSpeedMatch = settingsPreferences.getTransitionDelay() == item.getDelayMillis();

                recordSettingsMatch(ScreensaverMetric.SlideSpeedProviderMismatchedStatus, slideSpeedMatch);
                if (!slideSpeedMatch) {
                    recordErrorInitialization(ScreensaverMetric.ProviderMismatchSlideSpeed, removed);
                }
            }

        }
    }

    @Override
    public void showItems(List<ScreensaverRotation> items) {
        // Date and clock and smart-caption checks run only here, always with removed false, before
        // the shared checks in recordProviderMismatches.
        for (ScreensaverRotation item : items) {
            if (item instanceof DateAndClockController) {
                setProviderDetailSelected((DateAndClockController) item, false);
            }
            if (item instanceof UserContentScreensaverItemProvider) {
                setPlaylistSelected((UserContentScreensaverItemProvider) item, false);
            }
        }
        recordProviderMismatches(items, false);
    }

    private void recordMismatch(boolean settingsFlag, boolean providerFlag, ScreensaverMetric key, ScreensaverMetric mismatchOnProviderOn, ScreensaverMetric mismatchOnProviderOff, boolean removeItems) {
        // A match records only the True event. On a mismatch the extra metric follows the
        // provider's state: settings on and provider off picks mismatchOnProviderOff; settings off
        // and provider on picks mismatchOnProviderOn.
        boolean settingsAndProviderMatch = settingsFlag == providerFlag;
        recordSettingsMatch(key, settingsAndProviderMatch);
        if (!settingsAndProviderMatch) {
            recordErrorInitialization(!providerFlag ? mismatchOnProviderOff : mismatchOnProviderOn, removeItems);
        }
    }

    public void recordErrorInitialization(ScreensaverMetric metric, boolean removeItems) {
        // Tags the metric with the collection currently selected in preferences, not with the
        // provider's own collection.
        MetricsEvent metricsEvent =
                new MetricsEvent().addMetric(metric, 1).addDimension(new CollectionDimension(settingsPreferences.getSelectedCollection()));
        // The ErrorInitialization dimension marks mismatches found while items are being removed.
        if (removeItems) {
            metricsEvent.addDimension("ScreensaverCollectionInitialization", "ErrorInitialization");
        }
        metrics.record(metricsEvent, RecordingType.STANDARD);
    }
}
