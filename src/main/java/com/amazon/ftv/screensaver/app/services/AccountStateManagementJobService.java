/*
 * Queues account-related intents onto a JobIntentService and, for each intent it handles,
 * refreshes the account settings state. Account-removed intents are first forwarded to the auth
 * manager. Callers use enqueueAccountWork from any context, and the platform later delivers each
 * intent to onHandleWork on a background thread.
 */
package com.amazon.ftv.screensaver.app.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;

/**
 * AccountStateManagementJobService handles account related work for the intents that are
 * enqueued to it.
 */
public class AccountStateManagementJobService extends JobIntentService {
    private static final String TAG = "AccStateMgmtJobService";
    /**
     * String.hashCode is deterministic, so every enqueue for this class uses the same job id,
     * which JobIntentService expects for work sent to one service.
     */
    private static final int jobId = "AccountStateManagementJobService".hashCode();

    public static void enqueueAccountWork(Context context, Intent intent) {
        Log.i(TAG, "EnqueueWork for Intent action : " + intent.getAction());
        JobIntentService.enqueueWork(context, AccountStateManagementJobService.class, jobId, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.i(TAG, "onHandleWork for Intent action : " + intent.getAction());

        AppComponent appComponent = ScreensaverApplication.getComponent();

        // An intent with a null action skips the auth step, but handleAccountChange below still
        // runs for every intent.
        if (intent.getAction() != null && intent.getAction().equals("com.amazon.dcp.sso.action.account.removed")) {
            // Let the auth provider handle the removed account first.
            ScreensaverApplication.getComponent().getAuthManager().onAccountIntent(
                    appComponent.getContext(), intent).subscribe();
        }
        appComponent.getAccountSettingsPreferenceHelper().handleAccountChange();
    }
}
