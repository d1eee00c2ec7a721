/*
 * Immutable cursor that records where a paged collection fetch should resume: the next page token,
 * the collection type to continue with and the index of the next provider. Lombok generates
 * getters, equality and a builder whose setters use a "set" prefix.
 */
package app.account;

import lombok.Builder;
import lombok.Value;

/**
 * Internal token for tracking the "next" position when fetching Screensaver Collections
 */
@Value
@Builder(setterPrefix = "set", builderClassName = "Builder")
public class ScreensaverCollectionProviderToken {
    /**
     * EMPTY is built without calling any setter, so its token and type are null and its provider
     * index is 0, which is the starting position.
     */
    public static final ScreensaverCollectionProviderToken EMPTY;

    static {
        ScreensaverCollectionProviderToken.Builder builder = builder();
        EMPTY = builder.build();
    }

    String nextToken;
    Collection2.CollectionType nextCollectionType;
    int nextProviderIndex;

    ScreensaverCollectionProviderToken(String nextToken, Collection2.CollectionType nextCollectionType, int nextProviderIndex) {
        this.nextToken = nextToken;
        this.nextCollectionType = nextCollectionType;
        this.nextProviderIndex = nextProviderIndex;
    }

    public static ScreensaverCollectionProviderToken.Builder builder() {
        return new ScreensaverCollectionProviderToken.Builder();
    }
}
