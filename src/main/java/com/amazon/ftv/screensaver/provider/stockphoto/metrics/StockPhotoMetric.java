/*
 * Names the counters and timings reported by the stock photo provider, grouped by area: data
 * migration, manifest loading and fallback, network fetches, resource preparation, resetting to
 * the oldest item, and factory collection syncing. Each constant serves as a MetricName. The
 * indexed and error variants are built by handing the constant to MetricNames.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.metrics;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public enum StockPhotoMetric implements MetricName {
    MigrationSuccessfulCount,
    MigrationUnsuccessfulCount,
    MigrationDuration,

    ManifestLoadSucceeded,
    ManifestDownloadFailed,
    DefaultManifestDownloadFailed,
    AssetManifestLoadFailed,
    ManifestLoadCompleteFailure,
    ManifestChanged,
    ManifestUsedChanged,
    ManifestFallbackToDefault,
    ManifestFallbackToAssets,

    GetStockPhotoManifestRequest,
    GetStockPhotoManifestDuration,
    GetStockPhotoRequest,
    GetStockPhotoRequestAllTime,
    GetStockPhotoDuration,

    DataNotAvailable,
    FailedToLoadData,

    NoPreparedItemOnCheckout,
    AttemptedToPrepareResources,
    SuccessfullyPreparedResources,
    FailedToPrepareResources,
    ResourcePreparationDuration,
    ResourceLoadingDuration,

    AttemptToResetToOldestItem,
    SuccessfullyResetToOldestItem,
    FailedToResetToOldestItem,

    FactoryCollectionsSyncAttempted,
    FactoryCollectionsSyncPerformed,
    FactoryCollectionsSyncAwaitTimedOut,
    FactoryCollectionsInitializationFailed,
    FactoryCollectionsSyncException,
    InvalidFactoryCollectionType,

    FactoryCollectionItemsSyncAttempted,
    FactoryCollectionItemsSyncPerformed,
    FactoryCollectionItemsSyncAwaitTimedOut,
    FactoryCollectionItemsInitializationFailed,
    InvalidFactoryCollectionItemSkipped;

    /**
     * The reported event name is the constant's declared name, so renaming a constant changes the
     * name its values are recorded under.
     */
    @Override public String getEventName() {
        return this.name();
    }

    /**
     * Delegates to MetricNames with this constant, so the indexed variant keeps the same base
     * name.
     */
    @Override public MetricName withIndex(final int index) {
        return MetricNames.withIndex(this, index);
    }

    @Override public String getErrorName(final Throwable throwable) {
        return MetricNames.errorNameOf(this, throwable);
    }

    @Override public MetricName withError(final Throwable throwable) {
        return MetricNames.withError(this, throwable);
    }
}
