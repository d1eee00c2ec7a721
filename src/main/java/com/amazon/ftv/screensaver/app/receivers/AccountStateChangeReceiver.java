package com.amazon.ftv.screensaver.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.ftv.screensaver.app.services.AccountStateManagementJobService;

/**
 * Hands the account added and removed broadcasts on to AccountStateManagementJobService, which
 * wipes the account's data on removal and refreshes the account state either way.
 */
public final class AccountStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AccountStateManagementJobService.enqueueAccountWork(context, intent);
    }
}
