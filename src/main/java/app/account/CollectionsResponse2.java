package app.account;

import java.util.List;

/**
 * Response for collection retrieval requests.
 */
public interface CollectionsResponse2 {

    /**
     * Get the collections this response holds
     *
     * @return list of collections
     */
    List<Collection2> getCollections();

    /**
     * Get the start time for the collection response
     *
     * @return the start time
     */
    long getStartTime();

    /**
     * Get the end time for the collection response
     *
     * @return the end time
     */
    long getEndTime();


    /**
     * Get the source of the response
     *
     * @return a source value
     */
    int getSource();
}
