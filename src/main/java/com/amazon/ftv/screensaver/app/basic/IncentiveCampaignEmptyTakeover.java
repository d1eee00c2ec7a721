/*
 * Presents an incentive campaign as a takeover. The title, hint, subtitle and response labels come
 * from the given CampaignConfig, while the footer is composed by TakeoverStringsKt. A
 * ReminderTakeover2 built with the campaign tag handles show, dismiss and launch. Settings
 * preferences track whether the reminder was interacted with, the takeover response and the
 * personalization state. The positive action opens IncentiveCampaignActivity with the campaign's
 * fullscreen texts, and visibility comes from registering the campaign id when the returned Single
 * is subscribed.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;
import android.content.Intent;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.campaign.CampaignConfig;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.IncentiveRegistrar;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.IncentiveCampaignActivity;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import io.reactivex.Single;

public class IncentiveCampaignEmptyTakeover extends TakeoverItem implements TakeoverItem.TakeoverActions, TakeoverItem.TakeoverStrings {

  private final ReminderTakeover2 behavior;
  private final SettingsPreferences settings;
  private final CampaignConfig campaign;

  /**
   * Construct the takeover for the given campaign, launching from the given context.
   *
   * @param context Context is used as the parent for launching intents.
   */
  public IncentiveCampaignEmptyTakeover(Context context, CampaignConfig campaign) {
    // Unlike the other takeovers, this one takes its metric recorder from the application
    // component rather than from a parameter.
    super(context, ScreensaverApplication.getComponent().getMetricRecorder());
    // The campaign must be non-null, since its tag is read here before the field is assigned.
    this.behavior = new ReminderTakeover2(true, campaign.campaignTag(), getPositiveButtonText());
    this.settings = ScreensaverApplication.getComponent().getSettingsPreferences();
    this.campaign = campaign;
  }

  @Override
  public String getErrorMessage() {
    return campaign.takeoverPositiveResponse();
  }

  @Override
  public String getBody() {
    return campaign.takeoverNegativeResponse();
  }

  @Override
  public String getActionHint() {
    return campaign.takeoverBody();
  }

  @Override
  public void onShow(boolean firstTime, int showCount, long timeSinceLastShow) {

  }

  @Override
  public boolean isDismissable() {
    // Always dismissable, without the shared TakeoverActionsKt rule that the other takeovers use.
    return true;
  }

  @Override
  public void onDismiss() {
    // Clears the interacted flag that onHide sets. It then records takeover response 1, the value
    // TakeoverScheduler.shouldShowDailyMemories requires before it picks the personalization
    // toast.
    settings.setIncentiveReminderInteracted(false);
    behavior.dismiss();
    settings.recordTakeoverResponse(1);
    settings.setPersonalizationInProgress(false);
  }

  @Override
  public int getLayoutType() {
    return 0;
  }

  @Override
  public TakeoverActions getActions() {
    return this;
  }

  @Override
  public TakeoverStrings getStrings() {
    return this;
  }

  @Override
  public String getTitle() {
    return campaign.takeoverTitle();
  }

  @Override
  public String getName() {
    return "IncentiveCampaignEmptyTakeoverOverlay";
  }

  @Override
  public void onNegativeClick() {
    behavior.show();
  }

  @Override
  public void onHide() {
    // Marks the reminder as interacted; onDismiss resets this flag to false.
    settings.setIncentiveReminderInteracted(true);
  }

  @Override
  public String getPositiveButtonText() {
    return "IncentiveCampaignEmptyTakeover";
  }

  @Override
  public String getNegativeButtonText() {
    return null;
  }

  @Override
  public String getSubtitle() {
    return campaign.takeoverFooter();
  }

  @Override
  public void onPositiveClick() {
    Intent incentiveIntent = IncentiveCampaignActivity.createIntent(getContext(), true);
    // Each fullscreen text travels as a string extra under a fixed key, so the activity must read
    // the same key names.
    incentiveIntent.putExtra("campaign_tag", campaign.campaignTag());
    incentiveIntent.putExtra("fullscreen_campaign_title_text", campaign.fullscreenTitle());
    incentiveIntent.putExtra("fullscreen_campaign_body_text", campaign.fullscreenBody());
    incentiveIntent.putExtra("fullscreen_campaign_button_text", campaign.fullscreenButtonText());
    incentiveIntent.putExtra("fullscreen_campaign_footer1_text", campaign.fullscreenFooter1());
    incentiveIntent.putExtra("fullscreen_campaign_footer2_text", campaign.fullscreenFooter2());
    incentiveIntent.putExtra("fullscreen_campaign_footer3_text", campaign.fullscreenFooter3());
    // Launched through the behavior with a resource name that differs from this takeover's
    // getPositiveButtonText.
    behavior.launchIntent(incentiveIntent, "IncentiveReminderTakeover");
  }

  @Override
  public String getFooter() {
    return TakeoverStringsKt.getBodyText(this);
  }

  @Override
  public Single<Boolean> observeVisibility() {
    // Registration runs lazily on each subscription, not at construction, and its boolean result
    // is the visibility. An exception it throws becomes an error of the Single.
    return Single.fromCallable(() -> IncentiveRegistrar.registerCampaign(campaign.campaignId()));
  }
}
