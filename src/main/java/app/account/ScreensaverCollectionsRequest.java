package app.account;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

@Builder
@Value
public class ScreensaverCollectionsRequest {
    private final boolean isUserContentAvailable;
    private final boolean isFamilyVaultFeatureEnabled;
    private final boolean isGroupsFeatureEnabled;
    /**
     * The builder and constructor throw NullPointerException when this is null. The token may be
     * null.
     */
    private final @NonNull CollectionsResponse2 screensaverCollectionSelection;
    private final ScreensaverCollectionProviderToken screensaverCollectionProviderToken;
    private final int limit;
}
