/*
 * Names the photo feature's metric events as a MetricName set, using each constant's own name as
 * its event name and leaving indexed and error variants to the MetricNames helpers.
 */
package app.metrics3;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public enum MetricsEvent implements MetricName {
  ItemsRequest,
  ItemsRequestSuccess,
  ItemsRequestFailed,
  ItemsEmptyResponse,
  ItemsDataNotAvailable,
  CollectionsRequest,
  CollectionsRequestSuccess,
  CollectionsRequestFailed,
  CollectionsEmptyResponse,
  ImageLoadRequest,
  ImageLoadRequestSuccess,
  ImageLoadRequestFailed,
  SourceCollectionIdNotInMediaItem,
  CollectionSelectionIdMapEmpty,
  SourceCollectionIdNotInCurrentSelection,
  NoPreparedItemOnCheckout,
  AttemptedToPrepareResources,
  SuccessfullyPreparedResources,
  FailedToPrepareResources,
  ResourcePreparationDuration,
  ResourceLoadingDuration,
  AttemptToResetToOldestItem,
  FailedToResetToOldestItem,
  SuccessfullyResetToOldestItem,
  ItemsRequestedForInvalidCollectionType,
  CollectionOfInvalidTypeIgnored,
  ;

  @Override
  public String getEventName() {
    return name();
  }

  @Override
  public MetricName withIndex(int index) {
    return MetricNames.withIndex(this, index);
  }

  @Override
  public String getErrorName(Throwable error) {
    return MetricNames.errorNameOf(this, error);
  }

  @Override
  public MetricName withError(Throwable error) {
    return MetricNames.withError(this, error);
  }
}
