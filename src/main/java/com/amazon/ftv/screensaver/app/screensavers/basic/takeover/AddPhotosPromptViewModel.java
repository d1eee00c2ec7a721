/*
 * Checks on a background thread whether a group or album holds at least one item, and publishes
 * the answer to the UI through two LiveData values. checkCollectionContents sets isLoading, runs
 * createContentCheck on the io scheduler and receives the outcome on the main thread, where
 * isLoading is cleared and hasContent is set. createContentCheck picks groupHasContent or
 * albumHasContent by collection type, and each of those makes one blocking client request limited
 * to a single item. onCleared disposes the pending subscription so no result is delivered after
 * the ViewModel is gone.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.cds.child.ListChildrenRequest;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.amazon.clouddrive.cdasdk.cds.common.SearchContext;
import com.amazon.clouddrive.cdasdk.cds.node.ListNodeResponse;
import com.amazon.clouddrive.cdasdk.cds.search.SearchGroupNodesRequest;
import com.amazon.clouddrive.cdasdk.cds.search.SearchKeyResponse;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.logging.Logger2;
import app.time.Disposables;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddPhotosPromptViewModel extends ViewModel {

    /**
     * True from the start of a check until its result or error arrives; observers use it to show
     * progress.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Stays null until the first check finishes; after that, any failure sets it to false.
     */
    private final MutableLiveData<Boolean> hasContent = new MutableLiveData<>();
    private final Logger2 logger = ScreensaverApplication.getComponent().getLogger();
    private final CDClient cdClient = ScreensaverApplication.getComponent().getCdClient();

    /**
     * Kept only so onCleared can dispose it; each call to checkCollectionContents replaces it.
     */
    private Disposable subscription;

    /**
     * Call this from the main thread, because LiveData.setValue throws on any other thread.
     */
    void checkCollectionContents(CollectionType collectionType, String collectionId) {
        isLoading.setValue(true);
        subscription =
                createContentCheck(collectionType, collectionId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    isLoading.setValue(false);
                                    hasContent.setValue(result);
                                },
                                error -> {
                                    // Request failures never reach this handler, because the
                                    // helpers below turn them into empty responses. Errors raised
                                    // by createContentCheck itself do arrive here, such as the
                                    // unknown-type exception. Either way the UI leaves the loading
                                    // state and reports no content.
                                    logger.e("AddPhotosPromptViewModel", "Unable to check collection contents", error);
                                    isLoading.setValue(false);
                                    hasContent.setValue(false);
                                });
    }

    @Override
    protected void onCleared() {
        // Stops an in-flight check so its callbacks don't write to the LiveData of a cleared
        // ViewModel.
        Disposables.dispose(subscription);
        subscription = null;
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public MutableLiveData<Boolean> getHasContent() {
        return hasContent;
    }

    private Single<Boolean> createContentCheck(
            CollectionType collectionType, String collectionId) {
        // fromCallable defers the blocking network calls until subscription, so they run on the io
        // scheduler chosen by the caller instead of the calling thread.
        return Single.fromCallable(
                () -> {
                    switch (collectionType) {
                        case GROUP:
                            return groupHasContent(collectionId);
                        case ALBUM:
                            return albumHasContent(collectionId);
                        default:
                            // Any type other than GROUP and ALBUM, for example DAILY_MEMORIES,
                            // ends here; the error handler then reports no content.
                            throw new IllegalArgumentException("Unknown collection type: " + collectionType);
                    }
                });
    }

    private boolean groupHasContent(String groupId) {
        SearchGroupNodesRequest searchContents = new SearchGroupNodesRequest();
        searchContents.setResourceVersion(ResourceVersion.V2);
        searchContents.setGroupId(groupId);
        searchContents.setSearchContext(SearchContext.GROUPS);
        // Only the existence of content matters, so one result is enough.
        searchContents.setLimit("1");
        SearchKeyResponse stream =
                cdClient
                        .getCDSCalls()
                        .getSearchCalls()
                        .searchGroupNodes(searchContents)
                        .doOnError(
                                u -> {
                                    logger.e("AddPhotosPromptViewModel", "Error on attempting to check if content added to group", u);
                                })
                        .onErrorReturnItem(new SearchKeyResponse())
                        .blockingGet();

        // A response whose data is null or empty counts as no content.
        return stream.getData() != null && !stream.getData().isEmpty();
    }

    /**
     * Follows the same pattern as groupHasContent, but lists the album's children instead of
     * searching group nodes.
     */
    private boolean albumHasContent(String albumId) {
        ListChildrenRequest listChildrenRequest = new ListChildrenRequest();
        listChildrenRequest.setResourceVersion(ResourceVersion.V2);
        listChildrenRequest.setId(albumId);
        listChildrenRequest.setLimit("1");

        ListNodeResponse children =
                cdClient
                        .getCDSCalls()
                        .getChildCalls()
                        .listChildren(listChildrenRequest)
                        .doOnError(
                                u -> {
                                    logger.e("AddPhotosPromptViewModel", "Error on attempting to check if content added to album", u);
                                })
                        .onErrorReturnItem(new ListNodeResponse())
                        .blockingGet();

        // Null or empty child data means the album is empty.
        return children.getData() != null && !children.getData().isEmpty();
    }
}
