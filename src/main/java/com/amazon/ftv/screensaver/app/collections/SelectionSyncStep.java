/*
 * Decides, inside each syncSelectionUp chain, whether the current selection is uploaded. It
 * receives the string made upstream, either "nonMember" or the USS raltetra treatment, and returns
 * a Completable. For "T1" it records metrics and fetches the device account id, then defers the
 * DPS upload to UploadSelectionTask through Completable.fromCallable. The upload runs only when
 * flatMapCompletable subscribes to that Completable. Every other path records its metric and
 * returns an already completed Completable.
 */
package com.amazon.ftv.screensaver.app.collections;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.account.CollectionsResponse2;

import com.google.common.base.Strings;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

final class SelectionSyncStep<T, R> implements Function<String, CompletableSource> {
    @Override
    public final CompletableSource apply(String result) {
        // Only "T1" goes on. "nonMember", any other treatment and a null treatment all reach the
        // NotSupported path below.
        if (!"nonMember".equals(result) && "T1".equals(result)) {
            ussSyncHelper.recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncDeviceAccountIdFetchAttempt, selection, false, syncTrigger);
            String deviceAccountId = ussSyncHelper.deviceAccountIdHelper.getDeviceAccountId();
            if (Strings.isNullOrEmpty(deviceAccountId)) {
                ussSyncHelper.logger.i("USSSyncHelper", "Not syncing with USS using DPS - no valid deviceAccountId found");
                ussSyncHelper.recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncDeviceAccountIdFetchFail, selection, false, syncTrigger);
                // A missing id completes normally instead of raising an error, so the outer chain
                // ends without reaching onErrorComplete.
                return Completable.complete();
            }

            ussSyncHelper.recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncStarted, selection, false, syncTrigger);
            return Completable.fromCallable(new UploadSelectionTask(this, deviceAccountId));
        }

        ussSyncHelper.logger.i("USSSyncHelper", "Don't sync with USS while device is in non-member mode (or user not in USS raltetra)");
        ussSyncHelper.recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncNotSupported, selection, false, syncTrigger);
        return Completable.complete();
    }

    SelectionSyncStep(UssSyncHelper ussSyncHelper, CollectionsResponse2 selection, String syncTrigger) {
        this.ussSyncHelper = ussSyncHelper;
        this.selection = selection;
        this.syncTrigger = syncTrigger;
    }

    final CollectionsResponse2 selection;
    final String syncTrigger;
    final UssSyncHelper ussSyncHelper;
}
