/*
 * Turns an optional Minerva client object into metric writers, and each writer into a group of
 * metrics with a fixed allow list; the class has no fields, so calls share no state. The three
 * writer factories cast the client to AmazonMinerva and hand it, four predefined dimensions, a
 * one-element AppVersionConfig set and a string set to MinervaMetricsWriter. Each build method
 * wraps one writer in an AllowListMetrics holding fixed MetricId triples, and
 * createScreensaverController joins three of those groups in a RoutingMetrics wrapped by
 * ProfileGatedMetrics. Each stage needs the output of the one before it, and a null client gives
 * null writers, which in turn give null groups.
 */
package com.amazon.ftv.screensaver.app.di.module;

import com.amazon.ftv.screensaver.app.metrics2.ProfileGatedMetrics;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics.minerva.RoutingMetrics;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;

// Builds the Minerva metric writers, the allow-listed metric sets and the metric recorder
// used for screensaver analytics.
public class MinervaMetricsModule {

  /**
   * Returns null when no client object is given, so every build method fed this result also
   * returns null. A non-null client that is not an AmazonMinerva fails with ClassCastException at
   * the cast in the constructor call, not later.
   */
  public MinervaMetricsWriter createMinervaConfig2(
      final Object amazonMinervaHigh,
      final AppVersionConfig appVersionConfig,
      final ArcusDimensionValidator arcusDimensionValidator,
      final Logger2 logger,
      final boolean enableSimpleMetrics
  ) {
    // A null client gives a null writer. Callers must accept null here instead of an exception.
    if (amazonMinervaHigh == null) {
      return null;
    }

    // A new EnumSet is built on each call, so two writers never receive the same set instance from
    // this code.
    final EnumSet<Predefined> predefined = EnumSet.of(
        Predefined.BUILD_TYPE,
        Predefined.DEVICE_TYPE,
        Predefined.MARKETPLACE_ID,
        Predefined.SOFTWARE_VERSION);

    // The two leading literals are the only arguments that differ from createMinervaConfig.
    // Arrays.asList of one value gives a one-element set; a null appVersionConfig still yields a
    // set of size one that holds null, because HashSet accepts null. The sixth argument is an
    // empty string set here.
    return new MinervaMetricsWriter(
        "ue5jyi1d",
        "nsby/2/03330400",
        (AmazonMinerva) amazonMinervaHigh,
        predefined,
        new HashSet<AppVersionConfig>(Arrays.asList(appVersionConfig)),
        Collections.<String>emptySet(),
        arcusDimensionValidator,
        logger,
        enableSimpleMetrics);
  }

  /**
   * Follows the same steps as createMinervaConfig2, with the same null return and the same cast.
   * Within this code the two methods differ only in the two literals passed first to the writer.
   */
  public MinervaMetricsWriter createMinervaConfig(
      final Object amazonMinervaHigh,
      final AppVersionConfig appVersionConfig,
      final ArcusDimensionValidator arcusDimensionValidator,
      final Logger2 logger,
      final boolean enableSimpleMetrics
  ) {
    if (amazonMinervaHigh == null) {
      return null;
    }

    final EnumSet<Predefined> predefined = EnumSet.of(
        Predefined.BUILD_TYPE,
        Predefined.DEVICE_TYPE,
        Predefined.MARKETPLACE_ID,
        Predefined.SOFTWARE_VERSION);

    // Apart from these two literals, the arguments match createMinervaConfig2 one for one,
    // including the empty string set in sixth place.
    return new MinervaMetricsWriter(
        "qfl82xyu",
        "q974/2/03330400",
        (AmazonMinerva) amazonMinervaHigh,
        predefined,
        new HashSet<AppVersionConfig>(Arrays.asList(appVersionConfig)),
        Collections.<String>emptySet(),
        arcusDimensionValidator,
        logger,
        enableSimpleMetrics);
  }

  /**
   * Every build method repeats one pattern: it returns null for a null writer, else it wraps the
   * writer in an AllowListMetrics with a fixed list of MetricId values. This one holds two ids
   * under "OOBEPhotosCollectionSelectionModel", and its result is the first argument of
   * createScreensaverController.
   */
  public MinervaMetric buildCollectionSelectionMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    // Metric names come from ScreensaverMetric.name(), so renaming one of these enum constants
    // also changes the string sent in the id.
    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEPhotosCollectionSelectionModel",
            ScreensaverMetric.OOBEPhotosColSelGetCollectionsFailure.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEPhotosCollectionSelectionModel",
            ScreensaverMetric.OOBEPhotosColSelSaveError.name())
    );
  }

  /**
   * Holds two button-click ids under "OOBEPhotosCollectionSelectionErrorActivity". Its result is
   * the third argument of createScreensaverController.
   */
  public MinervaMetric buildCollectionSelectionErrorMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter)
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEPhotosCollectionSelectionErrorActivity",
            ScreensaverMetric.OOBEPhotosColSelErrorTryAgainButtonClick.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEPhotosCollectionSelectionErrorActivity",
            ScreensaverMetric.OOBEPhotosColSelErrorSkipButtonClick.name())
    );
  }

  /**
   * Holds three ids under "PandaMetrics": success, error and time for the user profile call. The
   * names come from ScreensaverMetric constants.
   */
  public MinervaMetric buildPandaMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter)
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "PandaMetrics",
            ScreensaverMetric.userProfileSuccess.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "PandaMetrics",
            ScreensaverMetric.userProfileError.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "PandaMetrics",
            ScreensaverMetric.userProfileTime.name())
    );
  }

  /**
   * Follows the same steps as the other two writer factories, but its sixth argument is a set of
   * two strings, "UserProfileAttribute" and "UserProfileFailureReason", instead of an empty set.
   */
  public MinervaMetricsWriter createUserProfileMinervaConfig(
      final Object amazonMinervaHigh,
      final AppVersionConfig appVersionConfig,
      final ArcusDimensionValidator arcusDimensionValidator,
      final Logger2 logger,
      final boolean enableSimpleMetrics
  ) {
    if (amazonMinervaHigh == null) {
      return null;
    }

    final EnumSet<Predefined> predefined = EnumSet.of(
        Predefined.BUILD_TYPE,
        Predefined.DEVICE_TYPE,
        Predefined.MARKETPLACE_ID,
        Predefined.SOFTWARE_VERSION);

    // The identifier literals and the non-empty string set are the only differences from the other
    // writers. The predefined dimensions and the AppVersionConfig set are built the same way.
    return new MinervaMetricsWriter(
        "i5tgq6xa",
        "r29i/2/04330400",
        (AmazonMinerva) amazonMinervaHigh,
        predefined,
        new HashSet<AppVersionConfig>(Arrays.asList(appVersionConfig)),
        new HashSet<String>(Arrays.asList("UserProfileAttribute", "UserProfileFailureReason")),
        arcusDimensionValidator,
        logger,
        enableSimpleMetrics);
  }

  /**
   * Holds six ids under "APSMetrics": error, success and time for each of two operations,
   * getAccountFeatures and sendNotification.
   */
  public MinervaMetric buildAccountFeaturesMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter)
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    // These names are plain string literals, not enum names, so renaming ScreensaverMetric
    // constants does not affect them. A typo here only shows up at runtime.
    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "getAccountFeaturesError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "getAccountFeaturesSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "getAccountFeaturesTime"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "sendNotificationError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "sendNotificationSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "sendNotificationTime")
    );
  }

  /**
   * Holds 21 ids under "CDSMetrics": seven operations (createFolder, getEndpoint, listChildren,
   * listNodes, searchGroupNodes, searchKey, setupAccount), each with Error, Success and Time. That
   * is 7 × 3 = 21.
   */
  public MinervaMetric buildCdsMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter)
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    // Each operation needs all three suffixes listed. An operation added with only some of its
    // Error, Success and Time ids would have only those names in this list.
    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics from cds
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "createFolderError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "createFolderSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "createFolderTime"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "getEndpointError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "getEndpointSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "getEndpointTime"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "listChildrenError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "listChildrenSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "listChildrenTime"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "listNodesError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "listNodesSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "listNodesTime"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "searchGroupNodesError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "searchGroupNodesSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "searchGroupNodesTime"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "searchKeyError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "searchKeySuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "searchKeyTime"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "setupAccountError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "setupAccountSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "CDSMetrics",
            "setupAccountTime")
    );
  }

  /**
   * Holds three string-literal ids under "OneLensMetrics": error, success and time for
   * getContactInfo.
   */
  public MinervaMetric buildOneLensMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter)
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "OneLensMetrics",
            "getContactInfoError"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "OneLensMetrics",
            "getContactInfoSuccess"),
        new MetricId(
            "AmazonPhotosScreensaver",
            "OneLensMetrics",
            "getContactInfoTime")
    );
  }

  /**
   * Holds two ids under "EndpointStateClientWrpr", one for an update and one for a no-op update.
   * The exception id for the same source is kept in a separate group built by
   * buildEndpointStateExceptionMetrics.
   */
  public MinervaMetric buildEndpointStateMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  ) {
    if (minervaMetricsWriter == null) {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "EndpointStateClientWrpr",
            ScreensaverMetric.ScreensaverAddOrUpdateEndpointState.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "EndpointStateClientWrpr",
            ScreensaverMetric.NoOpAddOrUpdateEndpointState.name())
    );
  }

  /**
   * Holds a single id, so the AllowListMetrics varargs list has length one. It uses the same
   * source string as buildEndpointStateMetrics but is a separate object.
   */
  public MinervaMetric buildEndpointStateExceptionMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  ) {
    if (minervaMetricsWriter == null) {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "EndpointStateClientWrpr",
            ScreensaverMetric.AddOrUpdateEndpointStateException.name())
    );
  }

  /**
   * Its names come from StockPhotoMetric, not ScreensaverMetric: DataNotAvailable and
   * FailedToLoadData under "StockPhotoScreensaverItemProvider".
   */
  public MinervaMetric buildStockPhotoMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter)
  {
    if (minervaMetricsWriter == null) {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "StockPhotoScreensaverItemProvider",
            StockPhotoMetric.DataNotAvailable.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "StockPhotoScreensaverItemProvider",
            StockPhotoMetric.FailedToLoadData.name())
    );
  }

  /**
   * Holds seven ids under "USSSyncHelper" that trace the cloud-to-device sync. There is one
   * attempt id, four null or empty checks, and one id each for the overwrite attempt and the
   * overwrite success.
   */
  public MinervaMetric buildUssSyncMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceAttempt.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceNullDeviceAccountId.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceGetSettingsNull.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceGetSettingEmpty.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteLocalAttempt.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceColSelNull.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteLocalSuccess.name())
    );
  }

  /**
   * Holds only the overwrite exception id under "USSSyncHelper". It is built apart from
   * buildUssSyncMetrics in the same way the endpoint state exception group is.
   */
  public MinervaMetric buildUssSyncExceptionMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "USSSyncHelper",
            ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteException.name())
    );
  }


  /**
   * Holds six ids under "ScreensaverMetrics": five for blocking collection changes (the change,
   * started, succeeded, failed, latency) and one for non-blocking changes. Its result is the
   * second argument of createScreensaverController.
   */
  public MinervaMetric buildScreensaverSettingsMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.ScreensaverSettingsBlockingCollectionChange.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeStarted.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeSucceeded.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeFailed.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.ScreensaverSettingsBlockingCollectionChangeLatency.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.ScreensaverSettingsNonBlockingCollectionChange.name())
    );
  }

  /**
   * Unlike the build methods, this has no null check, so null metric groups from a missing writer
   * reach RoutingMetrics unchanged. The three group parameters must be passed in the order
   * selection, settings, error to line up with the constructor call below.
   */
  public MetricRecorder createScreensaverController(
      final Logger2 logger,
      final ProfileTypeSource profileTypeSource,
      final MinervaMetric collectionSelectionMetrics,
      final MinervaMetric screensaverSettingsMetrics,
      final MinervaMetric collectionSelectionErrorMetrics
      )
  {
    // The group arguments follow the same "AmazonPhotosScreensaver" string that every
    // AllowListMetrics in this class uses as its first name. Their order here is
    // collectionSelectionMetrics, screensaverSettingsMetrics, then
    // collectionSelectionErrorMetrics.
    final RoutingMetrics routingMetrics = new RoutingMetrics(
        logger,
        "AmazonPhotosScreensaver",
        collectionSelectionMetrics,
        screensaverSettingsMetrics,
        collectionSelectionErrorMetrics);

    // The routing object is returned only inside ProfileGatedMetrics, which also receives
    // profileTypeSource. The caller gets it typed as MetricRecorder, not as RoutingMetrics.
    return new ProfileGatedMetrics(routingMetrics, profileTypeSource);
  }

  /**
   * Holds one id under "OOBEAmazonPhotosSignInActivity" for the instructions positive button.
   */
  public MinervaMetric buildAmazonPhotosSignInMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEAmazonPhotosSignInActivity",
            ScreensaverMetric.OOBEAMPInstructionsPositiveButtonClick.name())
    );
  }

  /**
   * Uses the same source string as buildAmazonPhotosSignInMetrics,
   * "OOBEAmazonPhotosSignInActivity", but a different metric, OOBEAPSignInPositiveButtonClick. The
   * two are separate AllowListMetrics objects.
   */
  public MinervaMetric buildApSignInPositiveMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEAmazonPhotosSignInActivity",
            ScreensaverMetric.OOBEAPSignInPositiveButtonClick.name())
    );
  }

  /**
   * Holds two ids under "OOBEScreensaverSetActivity": the positive button click and the
   * change-collection action.
   */
  public MinervaMetric buildScreensaverSetMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEScreensaverSetActivity",
            ScreensaverMetric.OOBEScreensaverSetPositiveButtonClick.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "OOBEScreensaverSetActivity",
            ScreensaverMetric.OOBEScreensaverSetChangeCollection.name())
    );
  }

  /**
   * Holds two ids under "Takeover", one for a blocking and one for a non-blocking one-click
   * change.
   */
  public MinervaMetric buildTakeoverMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter
  )
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "Takeover",
            ScreensaverMetric.Screensaver1ClickDMBlockingChange.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "Takeover",
            ScreensaverMetric.Screensaver1ClickDMNonBlockingChange.name())
    );
  }

  /**
   * Holds ten ids under "AlexaSettingsMetrics", the largest enum-based group in this class. There
   * are three receiver directive failures, three provider settings failures and four collection
   * settings cases.
   */
  public MinervaMetric buildAlexaSettingsMetrics(
      final Logger2 logger,
      final MinervaMetricsWriter minervaMetricsWriter)
  {
    if (minervaMetricsWriter == null)
    {
      return null;
    }

    // Every id here shares one source string, so a metric added to this group needs that same
    // middle value to sit with the others. Its name must also be an existing ScreensaverMetric
    // constant, or the code will not compile.
    return new AllowListMetrics(
        logger,
        "AmazonPhotosScreensaver",
        minervaMetricsWriter,
        // These are allowed metrics
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.AlexaSettingsReceiverNoDirective.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.AlexaSettingsReceiverInvalidDirective.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.AlexaSettingsReceiverUnsupportedDirective.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.ProviderSettingsNullPayload.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.ProviderSettingsDirectiveHandleFailed.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.ProviderSettingsDirectiveParsingFailed.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.CollectionSettingsDirectiveIgnored.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.CollectionSettingsNullPayload.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.CollectionSettingsDirectiveHandleFailed.name()),
        new MetricId(
            "AmazonPhotosScreensaver",
            "AlexaSettingsMetrics",
            ScreensaverMetric.CollectionSettingsDirectiveParsingFailed.name())
    );
  }
}
