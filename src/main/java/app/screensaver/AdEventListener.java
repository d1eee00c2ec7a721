/*
 * Callbacks that receive the ad as it starts and as it ends.
 */
package app.screensaver;

import ads.screensaver.session.StatefulAd;

public interface AdEventListener {
    void onAdStarted(StatefulAd adResponse);
    void onAdEnded(StatefulAd adResponse);
}
