/*
 * Callback pair reporting Blackbird ad results per placement: the loaded ads, or a failure.
 */
package app.blackbird.ads;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;

import java.util.List;

public interface BlackbirdAdListener {
    void onAdLoaded2(String placementId, List<BlackbirdAd> ads);

    void onAdFailed2(String placementId);
}
