package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import androidx.lifecycle.q;
import androidx.lifecycle.w;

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

import h.a.a0.b.a;
import h.a.b0.c_2;
import h.a.i0.b;
import h.a.u;

/**
 * Checks whether a group or album already holds at least one item, and exposes loading and result
 * state.
 */
public class AddPhotosPromptViewModel extends w {

    private final q<Boolean> isLoading = new q<>();
    private final q<Boolean> hasContent = new q<>();
    private final Logger2 logger = ScreensaverApplication.getComponent().getLogger();
    private final CDClient cdClient = ScreensaverApplication.getComponent().getCDClient();

    private c_2 subscription;

    /**
     * Loading is set before the check starts. Both the success and error paths clear it, and any
     * error reports no content.
     */
    void checkCollectionContents(CollectionType collectionType, String collectionId) {
        isLoading.b(true);
        subscription =
                createContentCheck(collectionType, collectionId)
                        .b(b.b())
                        .a(a.a())
                        .a(
                                result -> {
                                    isLoading.b(false);
                                    hasContent.b(result);
                                },
                                error -> {
                                    logger.e("AddPhotosPromptViewModel", "Unable to check collection contents", error);
                                    isLoading.b(false);
                                    hasContent.b(false);
                                });
    }

    @Override
    protected void b() {
        // Disposes any running check and drops the reference when the view model is cleared.
        Disposables.dispose(subscription);
        subscription = null;
    }

    public q<Boolean> getIsLoading() {
        return isLoading;
    }

    public q<Boolean> getHasContent() {
        return hasContent;
    }

    private u<Boolean> createContentCheck(
            CollectionType collectionType, String collectionId) {
        return u.c(
                () -> {
                    // Only GROUP and ALBUM can be checked; any other type throws
                    // IllegalArgumentException.
                    switch (collectionType) {
                        case GROUP:
                            return groupHasContent(collectionId);
                        case ALBUM:
                            return albumHasContent(collectionId);
                        default:
                            throw new IllegalArgumentException("Unknown collection type: " + collectionType);
                    }
                });
    }

    private boolean groupHasContent(String groupId) {
        SearchGroupNodesRequest searchContents = new SearchGroupNodesRequest();
        searchContents.setResourceVersion(ResourceVersion.V2);
        searchContents.setGroupId(groupId);
        searchContents.setSearchContext(SearchContext.GROUPS);
        // A limit of "1" is enough: one result already proves the group is not empty, so the
        // request stays small.
        searchContents.setLimit("1");
        SearchKeyResponse stream =
                cdClient
                        .getCDSCalls()
                        .getSearchCalls()
                        .searchGroupNodes(searchContents)
                        .b(
                                u -> {
                                    logger.e("AddPhotosPromptViewModel", "Error on attempting to check if content added to group", u);
                                })
                        .b(new SearchKeyResponse())
                        .a();

        // A null or empty data list counts as no content.
        return stream.getData() != null && !stream.getData().isEmpty();
    }

    private boolean albumHasContent(String albumId) {
        ListChildrenRequest listChildrenRequest = new ListChildrenRequest();
        listChildrenRequest.setResourceVersion(ResourceVersion.V2);
        listChildrenRequest.setId(albumId);
        // One child is enough to prove the album is not empty.
        listChildrenRequest.setLimit("1");

        ListNodeResponse children =
                cdClient
                        .getCDSCalls()
                        .getChildCalls()
                        .listChildren(listChildrenRequest)
                        .b(
                                u -> {
                                    logger.e("AddPhotosPromptViewModel", "Error on attempting to check if content added to album", u);
                                })
                        .b(new ListNodeResponse())
                        .a();

        // A null or empty data list counts as no content.
        return children.getData() != null && !children.getData().isEmpty();
    }
}
