/*
 * Turns an album media id or a group subscription id into created-collection details through
 * TakeoverUtil, and exposes loading, failure and result state as LiveData. loadAlbum and loadGroup
 * only build the request. runRequest subscribes on the io scheduler, delivers on the main thread,
 * and keeps the subscription so onCleared can dispose it.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.time.Disposables;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CollectionLookupViewModel extends AndroidViewModel {

    private final TakeoverUtil contentRepository;
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Null before the first completion, false after a success and true after an error.
     */
    private final MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    /**
     * Set only on success, so observers keep the last good details if a later request fails.
     */
    private final MutableLiveData<TakeoverUtil.CreatedCollectionDetails> result = new MutableLiveData<>();

    private Disposable subscription;

    public CollectionLookupViewModel(Application application) {
        super(application);
        this.contentRepository = ScreensaverApplication.getComponent().getTakeoverUtil();
    }

    void loadAlbum(String mediaId) {
        runRequest(contentRepository.createAlbum(mediaId));
    }

    void loadGroup(String subscriptionId) {
        runRequest(contentRepository.createGroup2(subscriptionId));
    }

    public MutableLiveData<TakeoverUtil.CreatedCollectionDetails> getResult() {
        return result;
    }

    public MutableLiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    /**
     * isLoading is set synchronously before the request starts, so call this from the main thread.
     * Errors are not logged here; they are signalled only through loadFailed.
     */
    private void runRequest(Single<TakeoverUtil.CreatedCollectionDetails> request) {
        isLoading.setValue(true);
        subscription =
                request
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                details -> {
                                    isLoading.setValue(false);
                                    // The failure flag is cleared before the details are
                                    // published, so an earlier failure isn't shown next to the new
                                    // result.
                                    loadFailed.setValue(false);
                                    result.setValue(details);
                                },
                                error -> {
                                    isLoading.setValue(false);
                                    loadFailed.setValue(true);
                                });
    }

    @Override
    protected void onCleared() {
        Disposables.dispose(subscription);
        subscription = null;
    }
}
