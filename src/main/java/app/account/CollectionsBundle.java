/*
 * Pairs a collections response with its collections looked up by id.
 */
package app.account;

import java.util.Map;

public interface CollectionsBundle {
    Map<String, Collection2> getCollectionsById();

    CollectionsResponse2 getResponse();
}
