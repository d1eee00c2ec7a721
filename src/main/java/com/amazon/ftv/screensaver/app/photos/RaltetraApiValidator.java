package com.amazon.ftv.screensaver.app.photos;

import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.logging.Logger2;
import app.device.core.raltetra.RaltetraManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * If a raltetra turns on other APIs (e.g.: createOnboardingContext), this class validates that those APIs
 * are present at the current endpoint region.
 */
public class RaltetraApiValidator {

    /**
     * Each raltetra maps to every API it can call when on. It is unmodifiable, so entries can be
     * added only in the static block below.
     */
    private static final Map<RaltetraManager.Experiment, Set<String>> RALTETRA_API_MAP;

    static {
        Set<String> onboardingRaltetraApiSummary = Collections.singleton("createOnboardingContext");

        // Map a raltetra to the APIs accessed when the raltetra is turned on
        final Map<RaltetraManager.Experiment, Set<String>> raltetraApiSummaryMap = new HashMap<>();
        // An empty set here would make validate return true for any known region, because
        // containsAll of an empty set is always true.
        raltetraApiSummaryMap.put(RaltetraManager.Experiment.AMAZON_PHOTOS_ONBOARDING_CONTEXT_228940, onboardingRaltetraApiSummary);

        RALTETRA_API_MAP = Collections.unmodifiableMap(raltetraApiSummaryMap);
    }

    private final RemoteConfigManager2 apiCatalog;
    private final EndpointConfigHelper endpointProvider;
    private final ComponentMetrics metrics;
    private final Logger2 logger;

    public RaltetraApiValidator(RemoteConfigManager2 apiCatalog, EndpointConfigHelper endpointProvider, MetricRecorder metricRecorder, Logger2 logger) {
        this.apiCatalog = apiCatalog;
        this.endpointProvider = endpointProvider;
        this.metrics = new ComponentMetrics("RaltetraAPIValidator", metricRecorder);
        this.logger = logger;
    }

    /**
     * Returns true only when the current region's API list contains every API mapped to the
     * raltetra. Every other path returns false. The raltetra must not be null, since name() is called
     * before any check. The attempt metric is recorded on every call, including failed ones.
     */
    public boolean validate(RaltetraManager.Experiment raltetra) {
        boolean result = false;
        metrics.record(createEvent(ScreensaverMetric.RaltetraAPIValidationAttempt, "RaltetraName", raltetra.name()));

        if (!RALTETRA_API_MAP.containsKey(raltetra)) {
            logger.d("RaltetraAPIValidator", "Raltetra API map does not contain raltetra");
            metrics.record(createEvent(ScreensaverMetric.RaltetraNameMissingFromRaltetraAPIMap, "RaltetraName", raltetra.name()));
            return false;
        }

        final Set<String> apis = RALTETRA_API_MAP.get(raltetra);
        if (apis == null) {
            logger.d("RaltetraAPIValidator", "The set of APIs in the raltetra API map for " + raltetra + " is null.");
            metrics.record(createEvent(ScreensaverMetric.RaltetraApiSetIsNull, "RaltetraName", raltetra.name()));
            return false;
        }

        final String endpointRegion = endpointProvider.getRegionCode();
        // Check if endpoint is null
        if (endpointRegion == null){
            logger.d("RaltetraAPIValidator", "Endpoint is null, returning false.");
            metrics.record(ScreensaverMetric.NullEndpointRegion);
            return false;
        }

        // A null list is treated as a failure, separate from a list that lacks some APIs.
        final List<String> specificEndpointList = getEndpointApis(endpointRegion);
        // Check if specificEndpointList is null
        if (specificEndpointList == null){
            logger.d("RaltetraAPIValidator", "specificEndpointList is null, returning false");
            metrics.record(createEvent(ScreensaverMetric.NullSpecificEndpointAPIList, "EndpointRegion", endpointRegion));
            return false;
        }

        // Check if the specificEndpointList contains all of the required APIs specified from the Raltetra.
        if (specificEndpointList.containsAll(apis)) {
            metrics.record(createEvent(ScreensaverMetric.RaltetraAPIsAvailableAtEndpoint, "RaltetraName", raltetra.name()));
            result = true;
        } else {
            logger.i("RaltetraAPIValidator", "The specific endpoint API list does not contain all of APIs that could be accessed by enabling the raltetra: " + raltetra.name());
            metrics.record(createEvent(ScreensaverMetric.RaltetraAPINotAvailableAtEndpoint, "RaltetraName", raltetra.name()));
            result = false;
        }

        return result;
    }

    // returns list of API names for given endpoint
    List<String> getEndpointApis(String targetEndpoint) {
        return apiCatalog.getEndpointApiMap().get(targetEndpoint);
    }


    // Create a metrics event counting the metric once, with one field; a null field value is recorded as "NULL"
    private MetricsEvent createEvent(MetricName metricName, String fieldName, String fieldValue) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(metricName, 1);
        event.addDimension(fieldName, fieldValue == null ? "NULL" : fieldValue);
        return event;
    }

}
