/*
 * Builds screensaver collection objects and wraps a single collection in a selection response.
 * Callers can get that response from an existing collection or from its raw id, name and type.
 */
package app.time;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.Collection2.CollectionType;
import app.account.CollectionsResponse2;

import java.util.Arrays;

public final class CollectionFactory {

    public static Collection2 createCollection(final String id, final String name, final CollectionType type) {
        return new BasicScreensaverCollection(id, name, type);
    }

    /**
     * Wraps the one collection in a single-element list, and passes numberRequested and
     * environment unchanged to BasicScreensaverCollectionSelection.
     */
    public static CollectionsResponse2 createCursor(final Collection2 testCollection,
                                                   final int numberRequested,
                                                   final DeviceEnvironment environment) {
        return new BasicScreensaverCollectionSelection(Arrays.asList(testCollection), numberRequested, environment);
    }

    /**
     * Convenience overload that creates the collection first and then delegates to the overload
     * above.
     */
    public static CollectionsResponse2 createCursor(final String id, final String name,
                                                   final CollectionType type,
                                                   final int numberRequested,
                                                   final DeviceEnvironment environment) {
        return createCursor(createCollection(id, name, type), numberRequested, environment);
    }
}
