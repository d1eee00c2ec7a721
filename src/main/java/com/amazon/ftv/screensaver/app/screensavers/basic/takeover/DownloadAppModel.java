/*
 * Fetches a mobile number from the client once, when constructed, and exposes it as LiveData. The
 * lookup runs on the io scheduler and publishes on the main thread. Any error is logged and
 * replaced by an empty string, and null or empty numbers are never published, so observers only
 * see a non-empty number. dispose cancels a lookup that is still pending.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import androidx.lifecycle.MutableLiveData;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.logging.Logger2;

import com.google.common.base.Strings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

class DownloadAppModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<String> mobileNumber = new MutableLiveData<>();

    DownloadAppModel() {
        Logger2 logger = ScreensaverApplication.getComponent().getLogger();

        disposables.add(
                Single.fromCallable(ScreensaverApplication.getComponent().getPandaClient()::getMobileNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(
                                e -> {
                                    logger.e("DownloadAppModel", "Error fetching mobile number", e);
                                })
                        .onErrorReturnItem("")
                        .subscribe(
                                mobile -> {
                                    if (!Strings.isNullOrEmpty(mobile)) {
                                        mobileNumber.setValue(mobile);
                                    }
                                }));
    }

    public MutableLiveData<String> getMobileNumber() {
        return mobileNumber;
    }

    void dispose() {
        // clear disposes the pending lookup but, unlike CompositeDisposable.dispose, leaves the
        // container usable.
        disposables.clear();
    }
}
