package com.amazon.ftv.screensaver.app.collections;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ScreensaverCollectionProviderToken;
import app.account.ScreensaverCollectionResult;
import app.logging.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles changes to the user's collection selection and repairs it when it is no longer valid.
 */
public class CollectionSelectionManager {
    private final Logger2 logger;

    public CollectionSelectionManager() {
        this.logger = ScreensaverApplication.getComponent().getLogger();
    }

    /**
     * Pages are requested until the token or its next token is null. All pages are held in one
     * list.
     */
    private List<Collection2> gatherCollections() {
        final List<Collection2> availableCollections = new ArrayList<>();

        // Each repair builds a new requester, so its flags and log counter start fresh.
        final CollectionRequester requester = createCollectionRequester();
        int pageSize = getPageSize();

        ScreensaverCollectionResult result = requester.requestCollections(pageSize);
        availableCollections.addAll(result.getCollections());

        ScreensaverCollectionProviderToken token = result.getToken();
        while (token != null && token.getNextToken() != null) {
            result = requester.requestCollectionsPage(pageSize, token);
            availableCollections.addAll(result.getCollections());
            token = result.getToken();
        }

        return availableCollections;
    }

    /**
     * Updates the current collection selection for the current user.
     */
    public void updateCollectionSelection() throws IOException {
        final SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();
        CollectionSelectionResolver selectionResolver = createSelectionResolver();
        final CollectionsResponse2 currentSelection = settings.getSelectedCollection();

        // A valid selection records no metrics, fetches nothing and sends no event.
        if (selectionResolver.isSelectionValid(currentSelection)) {
            logger.i("CollectionRequester", "The current collection selection is valid.");
            return;
        }

        final InvalidSelectionMetrics metrics = ScreensaverApplication.getComponent().getInvalidSelectionMetrics();
        // The attempt is recorded before fetching. Exceptions from the fetch or the save propagate
        // out, and no success metric or event follows.
        metrics.recordFixAttempted();
        final CollectionsResponse2 resolvedSelection = selectionResolver.fixSelection(currentSelection, gatherCollections());
        settings.saveCollectionSelection(resolvedSelection, false);
        // More specific result metrics
        if (settings.isSingleAmazonCollection(currentSelection)) {
            metrics.recordFixSucceeded("DEFAULT_PRESERVED");
        } else if (settings.isSingleAmazonCollection(resolvedSelection)) {
            metrics.recordFixSucceeded("REVERTED_TO_DEFAULT");
        } else {
            metrics.recordFixSucceeded("CUSTOM_PRESERVED");
        }

        // The change event is sent only after the repaired selection has been saved.
        ScreensaverApplication.getComponent().getScreensaverEventSubject().onNext(ScreensaverEvent.COLLECTION_CHANGE);
    }

    /**
     * Creates a new collection requester instance.
     * @return the collection requester to use for this repair operation
     */
    CollectionRequester createCollectionRequester() {
        return new CollectionRequester(ScreensaverApplication.getComponent().getCollectionProvider());
    }

    /**
     * Creates a new selection resolver
     * @return the selection resolver to use for this repair operation
     */
    CollectionSelectionResolver createSelectionResolver() {
        return new CollectionSelectionResolver();
    }

    /**
     * Number of collections per response page
     * @return the number of collections to request in a single response page
     */
    int getPageSize() {
        // Used as the limit for both the initial request and every following page.
        return 200;
    }
}
