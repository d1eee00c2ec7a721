/*
 * Receives Setu ad results per placement: the loaded ads, or a failure.
 */
package app.setu.ads;

import com.amazon.adssetuservice.UnifiedBaseAd;

import java.util.List;

public interface SetuAdListener {
    void onAdLoaded(String placementId, List<UnifiedBaseAd> ads);

    void onAdFailed(String placementId);
}
