/*
 * Merges paged collection results from several delegate providers into one page for the
 * screensaver. Each call walks the delegates in array order, starting at the index stored in the
 * incoming token. It forwards the caller's flags and the latest token to each delegate until the
 * limit is used up or no delegates are left. On the first page the saved selection is summarised
 * in front. The returned token records which delegate to resume and that delegate's own cursor, or
 * is EMPTY once the last delegate is done.
 */
package com.amazon.ftv.screensaver.app.providers;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.BasicScreensaverCollection;
import app.account.Collection2;
import app.account.CollectionProvider;
import app.account.ScreensaverCollectionProviderToken;
import app.account.ScreensaverCollectionResult;
import app.account.ScreensaverCollectionsRequest;

import java.util.ArrayList;
import java.util.List;

public class CompositeDataProvider implements CollectionProvider {
    /**
     * Built during class initialisation from a string resource via the application component, so
     * that component must exist before this class is first used; used as the one entry shown when
     * two or more collections are selected.
     */
    public static final Collection2 MULTIPLE_COLLECTIONS = new BasicScreensaverCollection(ScreensaverApplication.getComponent().getContext().getString(R.string.adrive_gallery_firetv_screensaver_multiple_collections), "MULTIPLE_COLLECTIONS", Collection2.CollectionType.CUSTOM);
    private CollectionProvider[] delegates;
    private final SettingsPreferences settings;

    public CompositeDataProvider(CollectionProvider... requests) {
        this.delegates = requests;
        this.settings = ScreensaverApplication.getComponent().getSettingsPreferences();
    }

    @Override
    public ScreensaverCollectionResult fetchCollections(ScreensaverCollectionsRequest collectionsRequest) {
        ScreensaverCollectionProviderToken nextToken;
        // Counts down only by what delegates return; entries added by loadCollections are not
        // subtracted.
        int remainingLimit = collectionsRequest.getLimit();
        if (this.delegates.length == 0 || remainingLimit == 0) {
            return ScreensaverCollectionResult.EMPTY;
        }
        List<Collection2> loadedCollections = new ArrayList();
        ScreensaverCollectionProviderToken token = collectionsRequest.getProviderToken();
        // A null or EMPTY token marks the first page, so the selection summary is added once per
        // paging sequence.
        if (token == null || token.equals(ScreensaverCollectionProviderToken.EMPTY)) {
            loadedCollections.addAll(loadCollections());
        }
        boolean tokenExhausted;
        // Resume at the delegate the previous page stopped in, or at the first one when there is
        // no token.
        int currentProviderIndex = token == null ? 0 : token.getNextProviderIndex();
        // Walk the delegates until the limit is filled, moving on once a delegate has nothing more to return
        do {
            CollectionProvider requestCollectionProvider = this.delegates[currentProviderIndex];
            ScreensaverCollectionsRequest.Builder delegateBuilder = ScreensaverCollectionsRequest.builder();
            delegateBuilder.setUserContentAvailable(collectionsRequest.isUserContentAvailable());
            delegateBuilder.setFamilyVaultFeatureEnabled(collectionsRequest.isFamilyVaultFeatureEnabled());
            delegateBuilder.setGroupsFeatureEnabled(collectionsRequest.isGroupsFeatureEnabled());
            delegateBuilder.setSelection(collectionsRequest.getSelection());
            // Forwards the latest token: the caller's on the first pass, then whatever the
            // previous delegate returned.
            delegateBuilder.setProviderToken(token);
            delegateBuilder.setLimit(collectionsRequest.getLimit());
            ScreensaverCollectionsRequest collectionsRequest2 = delegateBuilder.build();
            ScreensaverCollectionResult collectionResult = requestCollectionProvider.fetchCollections(collectionsRequest2);
            loadedCollections.addAll(collectionResult.getCollections());
            remainingLimit -= collectionResult.getCollections().size();
            token = collectionResult.getToken();
            // A delegate counts as finished only when its token names neither a next collection
            // type nor a next token; otherwise the loop calls the same delegate again with its new
            // token.
            tokenExhausted = token.getNextCollectionType() == null && token.getNextToken() == null;
            // If the limit fills exactly as a delegate runs dry, the index still moves past that
            // delegate, and the next page starts at the following one.
            if (tokenExhausted) {
                currentProviderIndex++;
            }
        } while (remainingLimit > 0 && currentProviderIndex < this.delegates.length);
        // Example with two delegates and limit 10: delegate 0 returns 6 and is finished (remaining
        // 4, index 1), then delegate 1 returns 4 but has more (remaining 0); the loop stops with
        // index 1 below 2, so the token resumes delegate 1 from its own next token.
        if (currentProviderIndex < this.delegates.length) {
            ScreensaverCollectionProviderToken.Builder tokenBuilder = ScreensaverCollectionProviderToken.builder();
            tokenBuilder.setNextToken(token.getNextToken());
            tokenBuilder.setNextCollectionType(token.getNextCollectionType());
            tokenBuilder.setNextProviderIndex(currentProviderIndex);
            nextToken = tokenBuilder.build();
        } else {
            nextToken = ScreensaverCollectionProviderToken.EMPTY;
        }
        ScreensaverCollectionResult.ScreensaverCollectionResultBuilder collectionBuilder = ScreensaverCollectionResult.builder();
        collectionBuilder.setToken(nextToken);
        collectionBuilder.setCollections(loadedCollections);
        return collectionBuilder.build();
    }

    /**
     * Gives at most one leading entry: the shared multiple-collections entry for two or more
     * selected, the collection itself when exactly one is selected and it is a folder, and nothing
     * for an empty selection or a single non-folder.
     */
    private List<Collection2> loadCollections() {
        List<Collection2> collections = new ArrayList();
        List<Collection2> collectionList = this.settings.getSelectedCollection().getCollections();
        if (collectionList.size() > 1) {
            collections.add(MULTIPLE_COLLECTIONS);
        } else if (collectionList.size() == 1) {
            Collection2 collection = collectionList.get(0);
            if (Collection2.CollectionType.FOLDER == collection.getType()) {
                collections.add(collection);
            }
        }
        return collections;
    }
}
