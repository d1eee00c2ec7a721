/*
 * Immutable pairing of a resume token with the collections fetched in one step, created through a
 * hand-written builder. Neither field may be null. The builder setters reject null at once, and
 * the constructor checks again, so build() throws NullPointerException if either setter was
 * skipped. EMPTY pairs the empty token with an empty list as a ready result for when there is
 * nothing to return.
 */
package app.account;

import java.util.Collections;
import java.util.List;

import lombok.NonNull;
import lombok.Value;

/**
 * Result holding bundle for the collection fetch process, with the collections and a token for getting the next set
 */
@Value
public class ScreensaverCollectionResult {
    /**
     * Shared instance whose list comes from Collections.emptyList(), which is immutable, so
     * callers must not add to it.
     */
    public static final ScreensaverCollectionResult EMPTY;

    static {
        ScreensaverCollectionResult.ScreensaverCollectionResultBuilder builder = ScreensaverCollectionResult.builder();
        builder.setToken(ScreensaverCollectionProviderToken.EMPTY);
        builder.setCollections(Collections.emptyList());
        EMPTY = builder.build();
    }

    @NonNull
    ScreensaverCollectionProviderToken token;
    @NonNull List<Collection2> collections;

    /**
     * The constructor is package-private, so outside code has to go through builder(). The checks
     * here catch a builder whose setters were never called.
     */
    ScreensaverCollectionResult(@NonNull ScreensaverCollectionProviderToken screensaverCollectionProviderToken, @NonNull List<Collection2> collections) {

        if (screensaverCollectionProviderToken == null) {
            throw new NullPointerException("screensaverCollectionProviderToken is marked non-null but is null");
        }
        if (collections == null) {
            throw new NullPointerException("collections is marked non-null but is null");
        }
        this.token = screensaverCollectionProviderToken;
        this.collections = collections;
    }

    public static ScreensaverCollectionResult.ScreensaverCollectionResultBuilder builder() {
        return new ScreensaverCollectionResult.ScreensaverCollectionResultBuilder();
    }

    public static class ScreensaverCollectionResultBuilder {
        private ScreensaverCollectionProviderToken token;
        private List<Collection2> collections;

        ScreensaverCollectionResultBuilder() {
        }

        public ScreensaverCollectionResultBuilder setCollections(@NonNull List<Collection2> collections) {

            if (collections == null) {
                throw new NullPointerException("collections is marked non-null but is null");
            }
            this.collections = collections;
            return this;
        }

        public ScreensaverCollectionResult build() {
            // Fields that are still null reach the constructor checks. For example,
            // builder().setCollections(list).build() throws because the token was never set.
            return new ScreensaverCollectionResult(this.token, this.collections);
        }

        @Override
        public String toString() {
            // The label uses the constructor's parameter name
            // "screensaverCollectionProviderToken", not the field name token.
            return "ScreensaverCollectionResult.ScreensaverCollectionResultBuilder(screensaverCollectionProviderToken="
                    + this.token + ", collections=" + this.collections + ")";
        }

        public ScreensaverCollectionResult.ScreensaverCollectionResultBuilder setToken(@NonNull ScreensaverCollectionProviderToken screensaverCollectionProviderToken) {

            if (screensaverCollectionProviderToken == null) {
                throw new NullPointerException("screensaverCollectionProviderToken is marked non-null but is null");
            }
            this.token = screensaverCollectionProviderToken;
            return this;
        }
    }
}
