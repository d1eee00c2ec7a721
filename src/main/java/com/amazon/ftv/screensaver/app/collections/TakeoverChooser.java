/*
 * Base for takeover choosers. It decides whether a takeover may be shown, reads the display limit
 * from remote config, and turns an incentive campaign JSON object into a takeover item.
 * Eligibility and the limit read the application component each time they run. The context and
 * metrics reporter are taken once, at construction.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.content.Context;

import app.account.AccountInfo;
import app.account.Optional;
import app.metrics2.ComponentMetrics;
import app.lock.restrictions.RestrictionChecker;
import app.lock.restrictions.RestrictionKey;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.campaign.CampaignConfig;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.photos.PhotosEligibilityChecker;
import com.amazon.ftv.screensaver.app.photos.RegionAccessPolicy;
import com.amazon.ftv.screensaver.app.basic.IncentiveCampaignEmptyTakeover;
import com.amazon.ftv.screensaver.app.basic.TakeoverItem;

import com.google.common.base.Strings;

import io.reactivex.Single;

import java.util.Date;

import org.json.JSONObject;

public abstract class TakeoverChooser {

  private final ComponentMetrics metricsReporter;
  private final Context context;

  /**
   * The application component is fetched here, so it must be available before any subclass is
   * constructed.
   */
  TakeoverChooser(){
    final AppComponent component = ScreensaverApplication.getComponent();
    this.context = component.getContext();
    this.metricsReporter = new ComponentMetrics(TAG, component.getMetricRecorder());
  }

  /**
   * @return whether a takeover is eligible to be shown.
   */
  Single<Boolean> checkEligibility() {
    // Runs lazily on subscription, on whatever scheduler the caller subscribes on.
    return Single.fromCallable(() -> {
      final AppComponent component = ScreensaverApplication.getComponent();
      final AccountInfo accountInfo = component.getPowerManager();
      final String accountId = accountInfo.getAccountId();
      final RestrictionChecker storage = component.getStorage();
      final PhotosEligibilityChecker updater = component.getUpdater();

      // Every condition must hold. Because && stops at the first false, a null or empty account id
      // returns false before isNonMember or any later check is called.
      return !Strings.isNullOrEmpty(accountId) && !accountInfo.isNonMember(accountId) &&
          component.getDeviceInfo().getDeviceTypeConfig().isPhotosAllowed() &&
              component.getNetworkMonitor().isConnected() &&
              RegionAccessPolicy.isAllowed(accountInfo.getPreferredMarketplace(), accountInfo.getCountryOfResidence()) &&
          !storage.isAnyRestrictionSet(RestrictionKey.APP_BLOCKED, RestrictionKey.PHOTOS_BLOCKED) &&
              !component.getPhotosAppStateReader().isDisabled(accountId) && updater.isEligible();
    });
  }

  /**
   * @return the configured maximum display count of a takeover.
   */
  int getDisplayLimit() {
    return ScreensaverApplication.getComponent().getRemoteConfigManager().getExperimentalTakeoverMaxDisplays();
  }

  public Optional<TakeoverItem> createIncentiveTakeover(JSONObject campaign) {
    CampaignConfig campaignConfig;
    try {
      // A malformed campaign shows up as an IllegalArgumentException from the CampaignConfig
      // constructor; it is counted as a metric and yields empty instead of failing.
      campaignConfig = new CampaignConfig(campaign);
    } catch (IllegalArgumentException e) {
      metricsReporter.record(ScreensaverMetric.IncentiveCampaignDeserializationFailed);
      return Optional.empty();
    }

    // Activity is judged against the current time; an inactive campaign yields empty without
    // recording a metric.
    if (campaignConfig.isActive(new Date())) {
      return Optional.of(new IncentiveCampaignEmptyTakeover(context, campaignConfig));
    } else {
      return Optional.empty();
    }
  }

  private static final String TAG = "TakeoverChooser";

}
