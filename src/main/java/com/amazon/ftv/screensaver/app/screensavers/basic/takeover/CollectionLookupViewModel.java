package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.app.Application;

import androidx.lifecycle.a;
import androidx.lifecycle.q;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.time.Disposables;

import h.a.b0.c_2;
import h.a.i0.b;
import h.a.u;

/**
 * Creates an album or a group through TakeoverUtil and exposes the result, failure and loading
 * state.
 */
public class CollectionLookupViewModel extends a {

    private final TakeoverUtil contentRepository;
    private final q<Boolean> isLoading = new q<>();
    private final q<Boolean> loadFailed = new q<>();
    private final q<TakeoverUtil.CreatedCollectionDetails> result = new q<>();

    private c_2 subscription;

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

    public q<TakeoverUtil.CreatedCollectionDetails> getResult() {
        return result;
    }

    public q<Boolean> getLoadFailed() {
        return loadFailed;
    }

    /**
     * Loading is set before the request and cleared on both outcomes. Success resets loadFailed,
     * so a retry clears an earlier error, while result changes only on success.
     */
    private void runRequest(u<TakeoverUtil.CreatedCollectionDetails> request) {
        isLoading.b(true);
        subscription =
                request
                        .b(b.b())
                        .a(h.a.a0.b.a.a())
                        .a(
                                details -> {
                                    isLoading.b(false);
                                    loadFailed.b(false);
                                    result.b(details);
                                },
                                error -> {
                                    isLoading.b(false);
                                    loadFailed.b(true);
                                });
    }

    @Override
    protected void b() {
        // Disposes any running request and drops the reference when the view model is cleared.
        Disposables.dispose(subscription);
        subscription = null;
    }
}
