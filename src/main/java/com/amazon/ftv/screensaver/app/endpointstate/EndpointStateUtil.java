/*
 * Builds the Alexa.Screensaver.Photos endpoint states from a collection selection, for two
 * identifiers: ActiveProviderId and ProviderCollections. createPayloadForIdentifier dispatches on
 * the identifier. Each payload builder first checks eligibility (a member account with raltetra
 * treatment "T1") and falls back to a "{}" payload when the user is ineligible or the serializer
 * returns null. createEndpointStateList serves the pushes in EndpointStateClientWrapper, and
 * createPayloadForIdentifier serves the pulls in EndpointStateReporter, so both take the same
 * payload path.
 */
package com.amazon.ftv.screensaver.app.endpointstate;

import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;

import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.device.core.raltetra.RaltetraManager;

import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

public final class EndpointStateUtil {
    private final SettingsPreferences settingsPreferences;
    private final AlexaSettingsUtil alexaSettingsUtil;
    private final ScreensaverContext screensaverContext;
    private final RaltetraManager raltetraManager;
    private final Logger2 logger;

    public EndpointStateUtil(SettingsPreferences settingsPreferences, AlexaSettingsUtil alexaSettingsUtil, ScreensaverContext screensaverContext, RaltetraManager raltetraManager, Logger2 logger) {
        this.settingsPreferences = settingsPreferences;
        this.alexaSettingsUtil = alexaSettingsUtil;
        this.screensaverContext = screensaverContext;
        this.raltetraManager = raltetraManager;
        this.logger = logger;
    }

    private final EndpointState createActiveProviderIdState(CollectionsResponse2 collectionSelection) {
        // Goes through createPayloadForIdentifier rather than the builder directly, so the push
        // path matches what a pull for the same identifier would return.
        EndpointStateIdentifier endpointStateIdentifier = activeProviderIdIdentifier;
        return new EndpointState(endpointStateIdentifier, createPayloadForIdentifier(endpointStateIdentifier, collectionSelection));
    }

    private final EndpointStatePayload createActiveProviderIdPayload(CollectionsResponse2 collectionSelection) {
        logger.d("EndpointStateUtil", "createActiveProviderIdEndpointStatePayload");
        if (!isEligibleForUpdate()) {
            logger.d("EndpointStateUtil", "User is ineligible for endpoint state update. Returning empty EndpointStatePayload");
            return new EndpointStatePayload("{}");
        }
        // An Amazon or manufacturer collection maps to "FACTORY_IMAGES"; any other selection maps
        // to "AMAZON_PHOTOS".
        String activeProviderId = settingsPreferences.isCollectionAmazonOrManufacturer(collectionSelection) ?
                "FACTORY_IMAGES" :
                "AMAZON_PHOTOS";
        String payloadStr = alexaSettingsUtil.serializeActiveProviderId(activeProviderId);
        // A null result from the serializer is turned into the same "{}" payload used for
        // ineligible users, so callers never receive a null payload.
        if (payloadStr == null) {
            logger.d("EndpointStateUtil", "Payload string null. Returning empty EndpointStatePayload");
            return new EndpointStatePayload("{}");
        }
        EndpointStatePayload endpointStatePayload = new EndpointStatePayload(payloadStr);
        logger.d("EndpointStateUtil", "Returning valid endpoint state payload");
        return endpointStatePayload;
    }

    private final EndpointState createProviderCollectionsState(CollectionsResponse2 collectionSelection) {
        EndpointStateIdentifier endpointStateIdentifier = providerCollectionsIdentifier;
        return new EndpointState(endpointStateIdentifier, createPayloadForIdentifier(endpointStateIdentifier, collectionSelection));
    }

    private final EndpointStatePayload createProviderCollectionsPayload(CollectionsResponse2 collectionSelection) {
        logger.d("EndpointStateUtil", "createProviderCollectionsEndpointStatePayload");
        if (!isEligibleForUpdate()) {
            logger.d("EndpointStateUtil", "User is ineligible for endpoint state update. Returning empty EndpointStatePayload");
            return new EndpointStatePayload("{}");
        }
        // The flag is computed exactly as in the ActiveProviderId payload and is passed to the
        // serializer along with the selection.
        boolean isAmazonOrManufacturer = settingsPreferences.isCollectionAmazonOrManufacturer(collectionSelection);
        String payloadStr = alexaSettingsUtil.serializeProviderCollections(isAmazonOrManufacturer, collectionSelection);
        if (payloadStr == null) {
            logger.d("EndpointStateUtil", "Payload string null. Returning empty EndpointStatePayload");
            return new EndpointStatePayload("{}");
        }
        EndpointStatePayload endpointStatePayload = new EndpointStatePayload(payloadStr);
        logger.d("EndpointStateUtil", "Returning valid endpoint state payload");
        return endpointStatePayload;
    }

    public final EndpointStatePayload createPayloadForIdentifier(EndpointStateIdentifier endpointStateIdentifier, CollectionsResponse2 collectionSelection) {
        logger.d("EndpointStateUtil", "createEndpointStatePayloadForEndpointStateIdentifier: " + endpointStateIdentifier);
        // Objects.equals tolerates a null identifier, which falls through to the "{}" payload
        // instead of throwing. Matching relies on EndpointStateIdentifier.equals against the two
        // static identifiers.
        if (Objects.equals(endpointStateIdentifier, providerCollectionsIdentifier)) {
            return createProviderCollectionsPayload(collectionSelection);
        }
        if (Objects.equals(endpointStateIdentifier, activeProviderIdIdentifier)) {
            return createActiveProviderIdPayload(collectionSelection);
        }
        // An unknown identifier is logged and answered with "{}" rather than an exception, so one
        // bad identifier does not fail the whole fetch.
        logger.wtf("EndpointStateUtil", "Unrecognized endpointStateIdentifier: " + endpointStateIdentifier + " . Returning empty payload");
        return new EndpointStatePayload("{}");
    }

    public final List<EndpointState> createEndpointStateList(CollectionsResponse2 collectionSelection) {
        logger.d("EndpointStateUtil", "createEndpointStateList");
        // ActiveProviderId comes first. Each payload checks eligibility separately, so building
        // this list refreshes the raltetra twice.
        return CollectionsKt.listOf(new EndpointState[]{createActiveProviderIdState(collectionSelection), createProviderCollectionsState(collectionSelection)});
    }

    /**
     * Eligible only when the marketplace is not non-member and the raltetra treatment is exactly
     * "T1". The raltetra is refreshed before it is read.
     */
    private final boolean isEligibleForUpdate() {
        logger.d("EndpointStateUtil", "isEligibleForEndpointStateUpdate");
        String accountId = screensaverContext.getAccountId();
        // The non-member check comes first, so a non-member account returns false without ensuring
        // the raltetra client or reading a treatment.
        if (screensaverContext.isNonMember(accountId)) {
            logger.d("EndpointStateUtil", "Non-member account. Not eligible for endpoint state update");
            return false;
        }
        raltetraManager.ensureClient();
        // The literal is on the left, so a null treatment compares as not equal and yields false.
        if ("T1".equals(raltetraManager.getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_USS_234418))) {
            return true;
        }
        logger.d("EndpointStateUtil", "User is not T1 in USS enabled raltetra. Not eligible for endpoint state update");
        return false;
    }

    /**
     * Shared by all instances. Both identifiers use the "Alexa.Screensaver.Photos" namespace and
     * differ only in their second argument, which the dispatch in createPayloadForIdentifier
     * depends on.
     */
    private static final EndpointStateIdentifier providerCollectionsIdentifier;
    private static final EndpointStateIdentifier activeProviderIdIdentifier;

    static {
        providerCollectionsIdentifier = new EndpointStateIdentifier("Alexa.Screensaver.Photos", "ProviderCollections");
        activeProviderIdIdentifier = new EndpointStateIdentifier("Alexa.Screensaver.Photos", "ActiveProviderId");
    }
}
