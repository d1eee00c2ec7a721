/*
 * Fetches ads for a list of placement names from a remote ads service and reports latency and
 * outcome metrics. The constructor sets up the injected service client once, with a connection
 * factory, a timeout, and an endpoint chosen from a stage setting and the marketplace's region.
 * fetchAds then builds one request covering every placement, sends it, logs any per-item errors,
 * and returns the ads in a new list. The client and the metrics reporter are shared across calls.
 */
package app.setu.ads2;

import android.content.Context;
import android.provider.Settings;

import com.amazon.adssetupublicwrapperservice.api.AdsSetuPublicWrapperServiceClientImp;
import com.amazon.adssetuservice.AdFetchException;
import com.amazon.adssetuservice.Device;
import com.amazon.adssetuservice.GetAdsByPlacementsRequest;
import com.amazon.adssetuservice.Item;
import com.amazon.adssetuservice.TilePlacement;
import com.amazon.adssetuservice.UnifiedBaseAd;

import app.setu.metrics.MetricsReporter;
import app.auth.DeviceService;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Client for fetching ads by placement from the ads proxy service.
 */
public class AdsClient {
    private static final String LOG_TAG = "SetuClientLibrary::" + AdsClient.class.getSimpleName();
    /**
     * 3 seconds as 3000 milliseconds, cast to int for the request timeout setter.
     */
    private static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(3);
    private final String marketplace;
    private final Context context;
    private final MetricsReporter metrics;
    private final AdsSetuPublicWrapperServiceClientImp client;


    public AdsClient(
            final Context context,
            final DeviceService deviceService,
            final String marketplace,
            final AdsSetuPublicWrapperServiceClientImp client,
            final MetricsReporter metrics) {
        this.context = context;
        this.marketplace = marketplace;
        this.metrics = metrics;

        this.client = client;
        // The device service becomes the client's HTTP connection factory; AuthConnectionFactory
        // is one such service and opens OAuth-authenticated connections.
        this.client.setHttpURLConnectionFactory(deviceService);
        this.client.setRequestTimeout(TIMEOUT_MS);

        try {
            // Endpoint resolution runs once, here. An unsupported stage throws a RuntimeException
            // that this block does not catch, so it escapes the constructor. A
            // BlackbirdServiceException from setEndpoint is only printed, and construction
            // continues.
            this.client.setEndpoint(resolveEndpoint());
        }catch (BlackbirdServiceException exception){
            exception.printStackTrace();
        }

    }





    /**
     * Builds one request whose items follow the placements in order. Each item's id is the
     * placement name, and its placement has the fixed role mainAd, so ["home","detail"] yields two
     * items with ids home and detail. An empty list gives a request with no items, and duplicate
     * names give duplicate ids. Both JSON strings are stored as-is: the battery one under the
     * device extension key deviceAttributes, the other under the request extension key
     * competitiveSeparationPrId.
     */
    private GetAdsByPlacementsRequest buildRequest(final List<String> placements,
            final String batteryJson,
            final String pltfrmCncrntPrIdsJson) {
        final var getAdsByPlacementsRequest = new com.amazon.adssetuservice.GetAdsByPlacementsRequest();
        final var items = new ArrayList<Item>();
        for (final var placement : placements) {
            final var item = new Item();
            final var tilePlacement = new TilePlacement();
            tilePlacement.setPlacementName(placement);
            tilePlacement.setAdRole("mainAd");
            item.setId(placement);
            item.setPlacement(tilePlacement);
            items.add(item);

        }
        getAdsByPlacementsRequest.setItems(items);

        final var requestContext = new com.amazon.adssetuservice.Context();
        final var device = new Device();
        final var deviceExt = new HashMap<String, String>();
        deviceExt.put("deviceAttributes", batteryJson);
        device.setExt(deviceExt);
        requestContext.setDevice(device);
        getAdsByPlacementsRequest.setContext(requestContext);

        final var ext = new HashMap<String, String>();
        ext.put("competitiveSeparationPrId", pltfrmCncrntPrIdsJson);
        getAdsByPlacementsRequest.setExt(ext);

        return getAdsByPlacementsRequest;
    }

    /**
     * Sends one request for all placements and returns the response's ads, or an empty list when
     * it has none. A null response throws BlackbirdError, and any BlackbirdError or
     * BlackbirdServiceException from the call is rethrown.
     */
    public List<UnifiedBaseAd> fetchAds(final List<String> placements,
                                        final String batteryJson,
                                        final String pltfrmCncrntPrIdsJson)
            throws BlackbirdError, BlackbirdServiceException {


        // The start time is taken before the request is built, so the recorded latency covers
        // request building as well as the network call.
        final long startTime = System.currentTimeMillis();
        final var getAdsByPlacementsRequest = buildRequest(placements, batteryJson, pltfrmCncrntPrIdsJson);

        final List<UnifiedBaseAd> gaRespAll = new ArrayList<>();

        try {
            final var getAdsByPlacementsResponse = client.getAdsByPlacements(getAdsByPlacementsRequest);
            if(getAdsByPlacementsResponse != null) {
                // Per-item errors are only logged; ads returned alongside them are still returned
                // and can still count as success.
                if (getAdsByPlacementsResponse.getErrorList() != null && getAdsByPlacementsResponse.getErrorList().size()>0) {
                    android.util.Log.e(LOG_TAG,"Error List: ");
                    for (final AdFetchException adFetchException : getAdsByPlacementsResponse.getErrorList()) {
                        android.util.Log.e(LOG_TAG,"Message: "+adFetchException.getMessage()
                                +"\n Status Code: "+adFetchException.getStatusCode());
                    }
                }
                final long endTime = System.currentTimeMillis();
                final long timeSpent = endTime - startTime;
                // Latency is recorded only when a response arrives; a null response or a thrown
                // exception records none.
                metrics.recordLong("GetAdsLatency", timeSpent);

                if (getAdsByPlacementsResponse.getAds()!=null && getAdsByPlacementsResponse.getAds().size()>0) {
                    final List<UnifiedBaseAd> gaRespList = getAdsByPlacementsResponse.getAds();
                    gaRespAll.addAll(gaRespList);
                    // GetAdsSuccess is 1 only when at least one ad came back; an empty or null ad
                    // list records 0.
                    metrics.recordLong("GetAdsSuccess", 1L);
                } else {
                    metrics.recordLong("GetAdsSuccess", 0L);
                }
            }else {
                metrics.recordLong("GetAdsGetsNullResponse", 1L);
                // The catch below catches this throw, so a null response records both
                // GetAdsGetsNullResponse 1 and GetAdsSuccess 0 before the error reaches the
                // caller.
                throw new BlackbirdError("GetAdsByPlacementsResponse is null");
            }

        } catch (BlackbirdError | BlackbirdServiceException e) {
            android.util.Log.e(LOG_TAG,"Exception: "+e);
            metrics.recordLong("GetAdsSuccess", 0L);
            // Rethrows the same exception after logging and recording failure, so callers still
            // see the original type.
            throw e;
        }

        return gaRespAll;
    }
    /**
     * Picks the endpoint from the stage and the marketplace's region. For example, gamma with
     * region eu selects the EU gamma host, while gamma with na or unknown falls to the default
     * gamma host. Beta ignores the region.
     */
    private String resolveEndpoint() {
        String stage = getStage();
        String region = RegionResolver.regionForMarketplace(marketplace);
        return switch (stage) {
            case "beta" -> "https://ads-proxy.integ.example";
            case "gamma" -> switch (region) {
                case "eu" -> "https://ads-proxy-eu-gamma.example";
                case "fe" -> "https://ads-proxy-fe-gamma.example";
                default -> "https://ads-proxy-gamma.example";
            };
            case "prod" -> switch (region) {
                case "eu" -> "https://ads-proxy-eu.example";
                case "fe" -> "https://ads-proxy-fe.example";
                case "na" -> "https://ads-proxy.example";
                default -> {
                    // In prod, an unrecognised region is counted as OPFRegionUnknown and then
                    // falls back to the same host as na.
                    metrics.recordLong("OPFRegionUnknown", 1);
                    yield "https://ads-proxy.example";
                }
            };
            default -> throw new RuntimeException("Not supported stage.");
        };
    }

    /**
     * Reads the stage from a global system setting. An absent setting defaults to prod; otherwise
     * the value is lowercased and trimmed, so " Gamma " becomes gamma.
     */
    private String getStage() {
        String stage = Settings.Global.getString(
                context.getContentResolver(), "com.amazon.setu.androidclientlibrary.STAGE");
        return stage == null
                ? "prod"
                : stage.toLowerCase(Locale.US).trim();
    }


}
