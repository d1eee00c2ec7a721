/*
 * Fetches ads for one placement at a time from a SetuClient and hands either the result or the
 * failure to a single SetuAdListener.
 */
package app.setu.ads;

import android.util.Log;

import com.amazon.adssetuservice.UnifiedBaseAd;

import app.setu.client.SetuClient;
import app.setu.exception.ClientException;
import app.setu.exception.ConfigException;
import app.setu.exception.ServiceException;

import java.util.Collections;
import java.util.List;

public class SetuAdManager {
    private static final String TAG = "Hallow::" + SetuAdManager.class.getSimpleName();
    private SetuAdListener listener;
    private String requestKey;
    private SetuClient adService;

    public SetuAdManager(final SetuClient setuClient) {
        this.adService = setuClient;
    }

    public void setListener(final SetuAdListener listener) {
        this.listener = listener;
    }

    public void setRequestKey(final String requestKey) {
        this.requestKey = requestKey;
    }

    public void requestAd(final String placementId) {
        // Without a listener the request is dropped and the service is never called.
        if (listener == null) {
            return;
        }
        final List<String> placementsList = Collections.singletonList(placementId);
        List<UnifiedBaseAd> ads;
        try {
            // getAds is called directly, so the calling thread waits until it returns; requestKey
            // is passed as is, null if setRequestKey was never called.
            ads = adService.getAds(placementsList, requestKey);
            listener.onAdLoaded(placementId, ads);
        } catch (ClientException | ServiceException | ConfigException e) {
            Log.e(TAG, "Failed to receive ad from Setu for placement: " + placementId, e);
            listener.onAdFailed(placementId);
        }
    }
}
