/*
 * Holds immutable request parameters for fetching screensaver collections. They are built through
 * a Lombok builder whose setters start with "set", and building without a selection throws
 * NullPointerException.
 */
package app.account;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

@Builder(setterPrefix = "set", builderClassName = "Builder")
@Value
public class ScreensaverCollectionsRequest {
    private final boolean userContentAvailable;
    private final boolean familyVaultFeatureEnabled;
    private final boolean groupsFeatureEnabled;
    private final @NonNull CollectionsResponse2 selection;
    private final ScreensaverCollectionProviderToken providerToken;
    private final int limit;
}
