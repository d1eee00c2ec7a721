package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;

import app.account.ClientInfo2;
import app.metrics2.MetricRecorder;

import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.TakeoverUtil;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import dagger.internal.Preconditions;

public final class TakeoverFactory {
   /**
    * Builds a TakeoverUtil from dependencies that are already resolved. A null from
    * provideServiceLayer throws NullPointerException, so this method never returns null.
    */
   public static TakeoverUtil provideTakeover(ApplicationModule module, CDClient cdClient, ClientInfo2 clientInfo, MetricRecorder metricRecorder, AccountFeatures accountFeatures, SettingsPreferences settingsPreferences) {
      TakeoverUtil takeoverUtil = module.provideServiceLayer(cdClient, clientInfo, metricRecorder, accountFeatures, settingsPreferences);
      Preconditions.checkNotNull(takeoverUtil, "Cannot return null from a non-@Nullable @Provides method");
      return takeoverUtil;
   }
}
