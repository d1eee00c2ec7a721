package app.account;

/**
 * Implementations of this interface are used to do fetching of collection
 */
public interface CollectionProvider {

    /**
     * Fetch collections for the given request
     *
     * @param screensaverCollectionsRequest information on what is needed
     * @return ScreensaverCollectionResult results of the request
     */
    ScreensaverCollectionResult fetchCollections(ScreensaverCollectionsRequest screensaverCollectionsRequest);
}
