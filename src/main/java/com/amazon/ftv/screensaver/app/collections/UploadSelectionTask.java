/*
 * Holds the deferred DPS upload for SelectionSyncStep. call() passes the step's selection and
 * trigger, together with the device account id fetched earlier, to uploadSelectionToDps. It
 * returns Unit only as a placeholder, because Completable.fromCallable ignores the value.
 */
package com.amazon.ftv.screensaver.app.collections;

import kotlin.Unit;

import java.util.concurrent.Callable;

final class UploadSelectionTask<V> implements Callable<Object> {
    @Override
    public Object call() {
        uploadSelection();
        return Unit.INSTANCE;
    }

    public final void uploadSelection() {
        selectionSyncStep.ussSyncHelper.uploadSelectionToDps(this.deviceAccountId, this.selectionSyncStep.selection, this.selectionSyncStep.syncTrigger);
    }

    UploadSelectionTask(SelectionSyncStep selectionSyncStep, String deviceAccountId) {
        this.selectionSyncStep = selectionSyncStep;
        this.deviceAccountId = deviceAccountId;
    }
    final SelectionSyncStep selectionSyncStep;
    final String deviceAccountId;
}
