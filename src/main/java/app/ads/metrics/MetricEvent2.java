/*
 * Enumerates ad and screensaver metric events as MetricName values. Each constant reports its own
 * Java constant name as the event name. Indexed and error variants are built by the MetricNames
 * helpers from that constant, so a reporter can take any constant and derive every name it records
 * from it.
 */
package app.ads.metrics;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public enum MetricEvent2 implements MetricName {
    AdRequested,
    AdRequestSucceeded,
    AdRequestFailed,
    AdRequestLatency,
    AdRequestLatencyUnderTwoSeconds,
    AdRequestShownFirstTime,
    AdRequestShownNotFirstTime,
    AdNotReady,
    AdImageLoadFailed,
    AdImageLoadSucceeded,
    AdScrimLoadFailed,
    AdScrimLoadSucceeded,
    AdTrailerStart,
    AdTrailerEnd,
    AdTrailerCTAClick,
    AdTrailerBackClick,
    AdTrailerOtherButton,
    AdTrailerAutoAdvance,
    AdTrailerPlayerError,
    AdTrailerBuffering,
    BlackbirdNotUpdated,
    BlackbirdRecordEventsSucceeded,
    BlackbirdRecordEventsIgnored,
    TimeBeforeAdShownAfterReceived,
    FrequencyCapReached,
    FrequencyCapRetrySucceeded,
    FrequencyCapRetryFailed,
    FrontLoadingEndedEarly,
    ImpressionReported,
    ViewableImpressionReported,
    InteractionReported,
    ScreensaverExitTimeAtAdClick,
    ForegroundAppFromUsageStats,
    ForegroundAppWhenLaunched,
    HallowInitializationDuration,
    HallowInitializationDurationNotIdentified,
    CreativeFrequencySessionIdChange,
    CreativeFrequencyNumAdsBeforeDupViolation,
    CreativeFrequencyTimeDupViolation,
    CreativeFrequencyDupShown,
    CreativeFrequencyDupShownNumberOfTimes,
    AdEnabledScreensaverStart,
    RecordedPFM,
    PFMIsNull,
    ScreenIsOff,
    RecordCevicheAdEventFailed,
    InitializationTimeout
    ;

    @Override
    public String getEventName() {
        // Uses the enum constant name, so renaming a constant changes the recorded event name; for
        // example, AdRequested is reported as "AdRequested".
        return name();
    }

    @Override
    public MetricName withIndex(int i) {
        // Delegates to MetricNames with this constant as the base name; the indexed form is built
        // there, not in this enum.
        return MetricNames.withIndex(this, i);
    }

    @Override
    public String getErrorName(Throwable throwable) {
        // Error naming is also delegated with this constant as the base, so every constant shares
        // the same error-name format.
        return MetricNames.errorNameOf(this, throwable);
    }

    @Override
    public MetricName withError(Throwable throwable) {
        return MetricNames.withError(this, throwable);
    }
}
