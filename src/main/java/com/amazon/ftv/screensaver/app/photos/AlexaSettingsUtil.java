/*
 * Turns provider collection settings into a screensaver collection selection, and serializes
 * selections and provider ids into JSON event strings. fetchCollections reads the first provider
 * entry's ids through getCollectionIds. It then either reuses the selection stored in settings or
 * fetches the named collections from the cloud drive client. Services come from
 * ScreensaverApplication.getComponent() on each call, so that component must exist first; this
 * class itself holds only a metrics recorder and a logger.
 */
package com.amazon.ftv.screensaver.app.photos;

import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse;
import com.amazon.clouddrive.cdasdk.dps.collections.GetCollectionsByIdRequest;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsResponse;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.events.ActiveProviderIdEvent;
import com.amazon.ftv.screensaver.app.events.ProviderCollectionsEvent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settingssync.ProviderCollectionsSettings;
import com.amazon.ftv.screensaver.app.uss.ProviderCollections;
import com.google.gson.JsonIOException;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.time.CollectionIds;
import app.time.DeviceEnvironment;
import app.time.InvalidIdException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlexaSettingsUtil {
    private final ComponentMetrics metricsRecorder;

    private final Logger2 logger;

    public AlexaSettingsUtil(MetricRecorder metrics, Logger2 logger) {
        metricsRecorder = new ComponentMetrics("AlexaSettingsUtil", metrics);
        this.logger = logger;
    }

    /**
     * Builds a one-collection selection from the id's name and parsed type, with a null first
     * argument, and returns the settings' verdict on it. fetchCollections applies this to the
     * first id only; the declared InvalidIdException passes through to its caller.
     */
    private boolean applyCollectionSetting(String collectionId) throws InvalidIdException {
        AppComponent component = ScreensaverApplication.getComponent();
        CollectionIds tag = component.getCollectionIds();
        DeviceEnvironment systemUtil = component.getSystemUtil();
        SettingsPreferences settings = component.getSettingsPreferences();

        String name = tag.getCollectionName(collectionId);
        Collection2.CollectionType type = tag.parseType(collectionId);
        CollectionsResponse2 selection = new BasicScreensaverCollectionSelection(Collections.singletonList(new BasicScreensaverCollection(null, name, type)), 768085, systemUtil);
        return settings.isCollectionAmazonOrManufacturer(selection);
    }

    public CollectionsResponse2 fetchCollections(ProviderCollectionsSettings providerCollectionsSettings) throws InvalidIdException {
        DeviceEnvironment systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        long timestamp = systemUtil.currentTimeMillis();
        List<Collection2> collectionList = new ArrayList<>();
        List<String> collectionIdList = getCollectionIds(providerCollectionsSettings);
        CollectionsResponse2 selection;
        // A null id list is reported with its own metric and yields null, whereas an empty list
        // goes on to the stored selection.
        if (collectionIdList == null) {
            metricsRecorder.record(ScreensaverMetric.CollectionDirectiveNullListReceived);
            return null;
        } else if (collectionIdList.isEmpty() || applyCollectionSetting(collectionIdList.get(0))) {
            CollectionsResponse2 currentSelection = ScreensaverApplication.getComponent().getSettingsPreferences().getCollectionOrDefault();
            // The stored collections are wrapped in a new selection stamped with the current time
            // in both timestamp slots.
            selection = new BasicScreensaverCollectionSelection(currentSelection.getCollections(), 594514, timestamp, timestamp);
        } else {
            GetCollectionsByIdRequest request = new GetCollectionsByIdRequest();
            request.setCollectionIds(collectionIdList);

            ListCollectionsResponse response = null;
            try {
                // blockingGet holds the calling thread until the request finishes. Any exception,
                // including a failed request, is recorded and logged and yields null.
                response = (ListCollectionsResponse) ScreensaverApplication.getComponent().getCdClient().
                                                   getDPSCalls().
                                                   getCollectionCalls().
                                                   getCollectionsById(request).blockingGet();
            } catch (Exception e) {
                metricsRecorder.record(ScreensaverMetric.CollectionDirectiveDpsGetByIdFailed);
                logger.e("AlexaSettingsUtil", "GetCollectionsByIds failed.", e);
                return null;
            }

            // A null response gets a metric separate from a thrown failure, so the two cases can
            // be told apart.
            if (response == null) {
                metricsRecorder.record(ScreensaverMetric.CollectionDirectiveDpsGetByIdNull);
                return null;
            }

            CollectionIds tag = ScreensaverApplication.getComponent().getCollectionIds();
            // Each returned collection keeps the service's display name, while the second name
            // comes from the collection ids helper; the list keeps the response order.
            for (CollectionsResponse collectionResponse : response.getCollections()) {
                Collection2.CollectionType type = Collection2.CollectionType.fromString(collectionResponse.getCollectionType());
                String name = tag.getCollectionName(collectionResponse.getCollectionId());
                collectionList.add(new BasicScreensaverCollection(collectionResponse.getCollectionName(), name, type));
            }
            selection = new BasicScreensaverCollectionSelection(collectionList, 594514, timestamp, timestamp);
        }
        return selection;
    }

    /**
     * Only the first provider entry is read. A null provider list gives null, and an empty one
     * gives an empty list. A null first entry gives null; otherwise that entry's own id list is
     * returned as is, which may itself be null.
     */
    public List<String> getCollectionIds(ProviderCollectionsSettings providerCollectionsSettings) {
        List<ProviderCollections> providerCollectionsList = providerCollectionsSettings.getProviderCollections();
        List<String> collectionIds = null;
        if (providerCollectionsList == null) {
            collectionIds = null;
        } else if (providerCollectionsList.isEmpty()) {
            collectionIds = Collections.emptyList();
        } else if (providerCollectionsList.get(0)== null) {
            collectionIds = null;
        } else {
            collectionIds = providerCollectionsList.get(0).getCollectionIds();
        }
        return collectionIds;
    }

    /**
     * Builds a single provider entry whose ids are rebuilt from each collection's id and type, in
     * selection order, with the provider id chosen by isFactoryImage. Returns null if
     * serialization throws JsonIOException; other exceptions reach the caller.
     */
    public String serializeProviderCollections(boolean isFactoryImage, CollectionsResponse2 selection) {
        List<String> collectionIds = new ArrayList<>();

        CollectionIds tag = ScreensaverApplication.getComponent().getCollectionIds();
        for (Collection2 collection : selection.getCollections()) {
            collectionIds.add(tag.buildId(collection.getId(), collection.getType()));
        }

        ProviderCollections.ProviderCollectionsBuilder providerCollectionsBuilder = ProviderCollections.builder();
        providerCollectionsBuilder.providerId(isFactoryImage ? "FACTORY_IMAGES" : "AMAZON_PHOTOS");
        providerCollectionsBuilder.collectionIds(collectionIds);
        List<ProviderCollections> providerCollectionsList = Collections.singletonList(providerCollectionsBuilder.build());

        ProviderCollectionsEvent.ProviderCollectionsEventBuilder providerCollectionsEventBuilder = ProviderCollectionsEvent.builder();
        providerCollectionsEventBuilder.setProviderCollections(providerCollectionsList);

        ProviderCollectionsEvent providerCollectionsEvent = providerCollectionsEventBuilder.build();
        String jsonSerializedEvent;

        try {
            jsonSerializedEvent = JsonUtil.toJson(providerCollectionsEvent);
        } catch (JsonIOException e) {
            logger.e("AlexaSettingsUtil", "Failed to serialize providerCollectionsEvent", e);
            jsonSerializedEvent = null;
        }

        return jsonSerializedEvent;
    }

    /**
     * Wraps the provider id in an event and serializes it the same way, returning null on
     * JsonIOException.
     */
    public String serializeActiveProviderId(String providerId) {
        ActiveProviderIdEvent.ActiveProviderIdEventBuilder builder = ActiveProviderIdEvent.builder();
        builder.setActiveProviderId(providerId);

        ActiveProviderIdEvent event = builder.build();
        String jsonSerializedEvent;

        try {
            jsonSerializedEvent = JsonUtil.toJson(event);
        } catch (JsonIOException e) {
            logger.e("AlexaSettingsUtil", "Failed to serialize activeProviderIdEvent", e);
            jsonSerializedEvent = null;
        }

        return jsonSerializedEvent;
    }
}
