/*
 * Loads screensaver collections page by page through a CollectionRequester and turns each page
 * into menu entries. As a side effect, it adds one MenuItem per collection to the given menu.
 * Paging only runs forward. The first page starts with no previous key, and each page's provider
 * token becomes the key for the next page until that token has no next value.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.view.Menu;
import android.view.MenuItem;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.CollectionRequester;
import com.amazon.ftv.screensaver.app.settings.ui.MenuEntry;

import androidx.paging.PageKeyedDataSource;

import app.account.Collection2;
import app.account.CollectionProvider;
import app.account.ScreensaverCollectionProviderToken;
import app.account.ScreensaverCollectionResult;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages screensaver collections from a provider into menu entries.
 */
public class MenuPageDataSource extends PageKeyedDataSource {
    private final Menu menu;
    private final CollectionRequester source;

    /**
     * The menu may be null. Pages then still load but produce no entries.
     */
    MenuPageDataSource(CollectionProvider collectionProvider, Menu menu) {
        this.menu = menu;
        this.source = new CollectionRequester(collectionProvider);
    }

    // Refresh everything-- initialize from an empty state
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams params,
                                        final PageKeyedDataSource.LoadInitialCallback callback) {
        int loadSize = params.requestedLoadSize;

        // The request returns its result directly, so the callback fires before this method
        // returns.
        ScreensaverCollectionResult providerResponse = source.requestCollections(loadSize);

        // Check for nextToken to see if there's more data; if so, pass that token along to whatever
        // data call comes next
        List<Collection2> collectionsResponse = providerResponse.getCollections();
        ScreensaverCollectionProviderToken nextToken = providerResponse.getToken();
        // A token whose getNextToken is null becomes a null next key, which tells the paging
        // library that no more pages follow.
        callback.onResult(toMenuItems(collectionsResponse),
                null /* we guarantee there's no previous data-- we're starting from scratch! */,
                nextToken.getNextToken() != null ? nextToken : null);
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        // Not reached through normal paging, because loadInitial passes a null previous key.
        throw new UnsupportedOperationException("Cannot page back");
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams params,
                                         PageKeyedDataSource.LoadCallback callback) {
        // The key is the token handed on by the previous loadInitial or loadAfter result.
        ScreensaverCollectionProviderToken token = (ScreensaverCollectionProviderToken) params.key;
        ScreensaverCollectionResult response = source.requestCollectionsPage(params.requestedLoadSize, token);

        // Check for nextToken to see if there's more data; if so, pass that token along to whatever
        // data call comes next
        ScreensaverCollectionProviderToken nextToken = response.getToken();
        callback.onResult(toMenuItems(response.getCollections()),
                nextToken.getNextToken() != null ? nextToken : null);
    }

    private List<MenuEntry> toMenuItems(List<Collection2> collections) {
        List<MenuEntry> menuList = new ArrayList<>();
        if (menu == null) {
            Logger2 logger = ScreensaverApplication.getComponent().getLogger();
            logger.e("CollPageKeyedDataSrc", "Menu is null, can't add screensaver collection names");
            return menuList;
        }

        // Read once per page, so every entry in one page shares the same flag.
        boolean useCollectionSelection = ScreensaverApplication.getComponent().getUssSyncHelper().isT1InCloudAuthGating();

        for (Collection2 collection : collections) {
            // Every item gets the same group and item id with order 0, and its title is the
            // collection name. Items with equal order keep the order in which they were added.
            MenuItem item = menu.add(
                    R.id.screensaver_group_collection_items,
                    R.id.screensaver_collection_menu_item,
                    0,
                    collection.getName());

            menuList.add(new MenuEntry(item, null, collection, useCollectionSelection));
        }
        return menuList;
    }
}
