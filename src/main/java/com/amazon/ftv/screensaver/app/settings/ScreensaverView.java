/*
 * Declares the calls the settings screens make on the screensaver view. These cover selection
 * state for collections, providers, rotations and playlists, as well as list contents, loading,
 * empty and error states, and visibility flags. The activity obtains its instance from the app
 * component's getSettingsView, and SetAsScreensaverActivity shows the chosen collection's title
 * through it.
 */
package com.amazon.ftv.screensaver.app.settings;

import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.providers.DateAndClockController;
import com.amazon.ftv.screensaver.app.providers.alexahint.AlexaHintProvider;

import app.account.CollectionsResponse2;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationControl;
import userphotos.screensaver.UserContentScreensaverItemProvider;

import java.util.List;

public interface ScreensaverView {

    void clearCollections();

    /**
     * The two setProviderDetailSelected overloads are chosen at compile time by the declared type
     * of the first argument.
     */
    void setProviderDetailSelected(DateAndClockController mediaFile, boolean selected);

    void setProviderDetailSelected(AlexaHintProvider alexaHintProvider, boolean selected);

    void showSettingsItem(IdleTime idleTime);

    void showMenuSelection(SlideSpeed slideSpeed);

    void showCollectionItem(SlideStyle slideStyle);

    void showSessionState(ScreensaverMetric screensaverSessionState);

    void setCollectionSelected(CollectionsResponse2 collection, boolean selected);

    void setSetAsSelected(ScreensaverRotationControl setAsControl, boolean selected);

    void setItemSelected(ScreensaverRotation playlistItem, boolean selected);

    void setPlaylistSelected(UserContentScreensaverItemProvider playlistSource, boolean selected);

    /**
     * SetAsScreensaverActivity passes a BasicScreensaverCollectionSelection here, so that type
     * must be usable as a CollectionsResponse2. menuHeader may be null.
     */
    void showCollectionTitle(String menuHeader, CollectionsResponse2 collection);

    void showItems(List<ScreensaverRotation> playlist);

    void showItemsWithState(List<ScreensaverRotation> rotationsCopy, boolean recreateList);

    void setEnabled(boolean screensaverEnabled);

    /**
     * The state parameter is a different ScreensaverView type from the app package, written out in
     * full so it does not clash with this interface.
     */
    void updateScreensaverState(boolean showEmptyState,
                                                    ScreensaverEvent event,
                                                    com.amazon.ftv.screensaver.app.ScreensaverView state,
                                                    CollectionsResponse2 collection);

    void setCollectionActive(boolean active, CollectionsResponse2 collection);

    void showCollectionError(boolean error, CollectionsResponse2 collection, CollectionLoadError loadError);

    void setFlags(boolean moreContent, boolean forcedCollection);

    void clearSelection();

    void removeCollectionItem(SlideStyle slideStyle);

    void appendItems(List<ScreensaverRotation> items);

    void setLoading(boolean loading);

    void setCollectionHidden(boolean hidden, CollectionsResponse2 collection);

    void refreshView();

    void removeItems(List<ScreensaverRotation> playlist);

    void setRefreshing(boolean refresh);

    void hideEmptyState();

    void setScrollable(boolean scrollable);

    void hideLoading();

    void setShowEmpty(boolean show);

    void showEmptyState();

    void setVisible(boolean visible);

    void showError();

    void setErrorVisible(boolean visible);

    /**
     * Tells showCollectionError why a collection failed to load.
     */
    enum CollectionLoadError {
        DataLoadError,
        AmazonCollectionEmpty,
        FailedToLoadInTime
    }
}
