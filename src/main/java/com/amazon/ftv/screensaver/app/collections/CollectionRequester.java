package com.amazon.ftv.screensaver.app.collections;

import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.photos.RegionAccessPolicy;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.Collection2;
import app.account.CollectionProvider;
import app.account.ScreensaverCollectionProviderToken;
import app.account.ScreensaverCollectionResult;
import app.account.ScreensaverCollectionsRequest;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.lock.restrictions.RestrictionChecker;
import app.lock.restrictions.RestrictionKey;

import com.google.common.base.Strings;

import java.util.List;

/**
 * The three flags are set only by requestCollections and reused by requestCollectionsPage. Pages
 * must therefore follow an initial request on the same instance, or they go out with every flag
 * false.
 */
public class CollectionRequester {

    private final CollectionProvider collectionsClient;
    private final Logger2 logger;
    private boolean sameDeviceAllowed;
    private boolean familyArchiveEnabled;
    /**
     * Starts at 1 and is never reset, so log numbering runs on across pages and across calls on
     * one instance.
     */
    private int requestCounter = 1;
    private boolean groupsEnabled;
    private final AppComponent appContext;
    private final PhotosAppStateReader blockList;
    private final SettingsPreferences settings;
    private final AccountFeatures featureFlags;
    private final ScreensaverContext deviceInfo;
    private final RestrictionChecker blockingPolicy;

    public CollectionRequester(CollectionProvider photosClient) {
        this.collectionsClient = photosClient;
        this.appContext = ScreensaverApplication.getComponent();
        this.blockList = appContext.getPhotosAppStateReader();
        this.blockingPolicy = appContext.getStorage();
        this.deviceInfo = appContext.getPowerManager();
        this.featureFlags = appContext.getAccountFeatures();
        this.settings = appContext.getSettingsPreferences();
        this.logger = appContext.getLogger();
    }

    /**
     * Request an initial set of collections.
     * @return A result object that contains the set of returned collections and the provider token that
     * can be used to make subsequent pagination requests.
     */
    public ScreensaverCollectionResult requestCollections(final int pageSize) {
        // Availability is re-evaluated on every initial request but not on each page.
        sameDeviceAllowed = isCollectionRequestAllowed();
        featureFlags.refresh(false);
        // Both features count as off when they are not configured.
        familyArchiveEnabled = featureFlags.isFeatureEnabled("family_archive", "enabled", false);
        groupsEnabled = featureFlags.isFeatureEnabled("groups", "enabled", false);

        final ScreensaverCollectionsRequest.Builder b = ScreensaverCollectionsRequest.builder();
        b.setUserContentAvailable(sameDeviceAllowed);
        b.setFamilyVaultFeatureEnabled(familyArchiveEnabled);
        b.setGroupsFeatureEnabled(groupsEnabled);
        // The stored selection is read fresh for every request.
        b.setSelection(settings.getSelectedCollection());
        // An initial request always starts with the empty token, whatever was fetched earlier.
        b.setProviderToken(ScreensaverCollectionProviderToken.EMPTY);
        b.setLimit(pageSize);
        final ScreensaverCollectionsRequest request = b.build();

        final ScreensaverCollectionResult result = collectionsClient.fetchCollections(request);

        logCollections(result.getCollections());

        return result;
    }

    /**
     * Request the next page of collections based on the token from the previous page.
     * @param pageSize The number of items to request
     * @param previousToken The continuation token from the previous call
     * @return A result object containing the page fetched and a token for the next page, if any.
     */
    public ScreensaverCollectionResult requestCollectionsPage(final int pageSize,
            final ScreensaverCollectionProviderToken previousToken) {

        final ScreensaverCollectionsRequest.Builder b = ScreensaverCollectionsRequest.builder();
        b.setUserContentAvailable(sameDeviceAllowed);
        b.setFamilyVaultFeatureEnabled(familyArchiveEnabled);
        b.setGroupsFeatureEnabled(groupsEnabled);
        b.setSelection(settings.getSelectedCollection());
        // The caller's token is passed through unchanged to continue from the previous page.
        b.setProviderToken(previousToken);
        b.setLimit(pageSize);
        final ScreensaverCollectionsRequest request = b.build();

        final ScreensaverCollectionResult result = collectionsClient.fetchCollections(request);

        logCollections(result.getCollections());

        return result;
    }

    private void logCollections(List<Collection2> collections) {
        for (Collection2 c : collections) {
            // Each logged collection takes the next counter value. For example, two pages of 3 are
            // numbered 1 to 6.
            logger.d("CollectionRequester", (requestCounter++) + ": " + c.getType() + " : " + c.getId() + " : " + c.getName());
        }
    }


    private boolean isCollectionRequestAllowed() {
        // The checks run in order and the first failing one returns false. Only a request that
        // passes all of them sends user content.
        if (appContext.getSystemUtil().isNonMemberMode(deviceInfo.getContext(), deviceInfo.getAccountId())) {
            return false;
        }

        // Don't make same device photos collection requests when region does not permit
        if (!RegionAccessPolicy.isAllowed(deviceInfo.getPreferredMarketplace(), deviceInfo.getCountryOfResidence())) {
            return false;
        }

        // Don't make same device photos requests when either of the kill switches are on
        if (deviceInfo.isKeyHandlingEnabled()
                && blockingPolicy.isAnyRestrictionSet(RestrictionKey.APP_BLOCKED, RestrictionKey.PHOTOS_BLOCKED)) {
            return false;
        }

        if (appContext.getPresenter().getProfileType() == 7091) {
            return false;
        }

        final String owner = deviceInfo.getAccountId();
        // The final check requires the owner value to fail Strings.isNullOrEmpty and not be disabled in blockList.
        return !Strings.isNullOrEmpty(owner) && !blockList.isDisabled(owner);
    }

}
