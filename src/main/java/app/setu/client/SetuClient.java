/*
 * Fetches ads through a per-instance object graph, and blocks requests until device attributes
 * have arrived from a shared connection. The constructor builds the component and takes metrics
 * and the ads client from it. It then registers the listener and request context on the connection
 * and asks for attributes. The listener stores a usable answer in deviceAttributes, and getAds
 * needs that value before it calls fetchAds. Until then getAds throws ServiceException. Each
 * attribute request and each listener callback records a metric.
 */
package app.setu.client;

import android.content.Context;
import android.util.Log;

import com.amazon.adssetuservice.UnifiedBaseAd;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;

import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;
import app.setu.ads2.AdsClient;
import app.setu.client.component.DaggerSetuComponent;
import app.setu.client.component.SetuComponent;
import app.setu.client.module.SetuModule;
import app.setu.client2.AttributeListener;
import app.setu.client2.BlackbirdConnection;
import app.setu.exception.ClientException;
import app.setu.exception.ConfigException;
import app.setu.exception.ServiceException;
import app.setu.metrics.MetricsReporter;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class SetuClient {
    private static final String TAG = "SetuClientLibrary::" + SetuClient.class.getSimpleName();
    /**
     * Only the listener writes this, and getAds reads it. It stays null until a callback passes
     * the isNotBlank check, and a rejected callback leaves any earlier value in place.
     */
    private String deviceAttributes;

    private final AdsClient client;
    private final MetricsReporter metrics;
    private final BlackbirdConnection blackbirdClient;
    private final SetuComponent component;

    /**
     * Both the module and the connection are given the application context rather than the context
     * that was passed in, so neither keeps a reference to the caller's context.
     */
    public SetuClient(final Context context, final String pfm, AdRequestContext adRequestContext) {
        Log.d(TAG, "PFM received: " + pfm);
        component = DaggerSetuComponent
                .builder()
                .setModule(new SetuModule(context.getApplicationContext(), pfm))
                .build();


        metrics = component.getMetrics();
        client = component.getClient();

        blackbirdClient = BlackbirdConnection.getInstance(context.getApplicationContext());
        // The listener and request context are set on the connection before
        // requestDeviceAttributes is called, which keeps them in place before any request leaves.
        blackbirdClient.setListener(deviceAttributesListener);
        blackbirdClient.setRequestContext(adRequestContext);
        requestDeviceAttributes();
    }

    /**
     * Counts one DeviceAttributesCount per call and then asks the connection for attributes.
     * Nothing is read back here; the result only reaches deviceAttributes through
     * deviceAttributesListener.
     */
    void requestDeviceAttributes() {
        metrics.recordLong("DeviceAttributesCount", 1L);
        blackbirdClient.getDeviceAttributes();
    }

    /**
     * DeviceAttributesSuccess is 1 only for a non-blank string. A blank or null string, or
     * onError, records 0 and leaves deviceAttributes unchanged.
     */
    private final AttributeListener deviceAttributesListener = new AttributeListener() {

        @Override
        public void onAttributes(String devAttributes) {
            Log.d(TAG, "Device Attributes received from blackbird");
            if(StringUtils.isNotBlank(devAttributes)) {
                Log.d(TAG, "Device Attributes: " + devAttributes);
                deviceAttributes = devAttributes;
                metrics.recordLong("DeviceAttributesSuccess", 1L);
            } else {
                metrics.recordLong("DeviceAttributesSuccess", 0L);
            }
        }

        @Override
        public void onError() {
            Log.e(TAG, "Error while fetching device attributes from blackbird");
            metrics.recordLong("DeviceAttributesSuccess", 0L);
        }
    };

    /**
     * The checks run in order: missing attributes throw ServiceException, then an empty list
     * throws ClientException. GetAdsRequests therefore counts only requests that pass both checks.
     * A null placements list fails at size() with NullPointerException. Blackbird errors from
     * fetchAds are rethrown as ConfigException carrying the session id and the error's text. Other
     * exceptions propagate unchanged.
     */
    public List<UnifiedBaseAd> getAds(List<String> placements, String sessionId)
            throws ClientException, ServiceException, ConfigException {
        if (StringUtils.isBlank(deviceAttributes))
            throw new ServiceException("No blackbird device details found");
        if (placements.size() < 1)
            throw new ClientException("No placement found");
        metrics.recordLong("GetAdsRequests", 1L);

        try {
            return client.fetchAds(placements, deviceAttributes, sessionId);
        } catch (BlackbirdServiceException | BlackbirdError e) {
            throw new ConfigException("Failed to fetch ads from Setu for sessionId: "
                    + sessionId + " Error: " + e);
        }
    }
}
