/*
 * Produces a copy of a collections response in which each collection has passed through one of the
 * three transformations of the application's CollectionTypeMapper. Each of the three methods keeps
 * the response's source, start time and end time and the collections' order. The original response
 * is never modified; a new BasicScreensaverCollectionSelection is returned.
 */
package com.amazon.ftv.screensaver.app.photos;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;

import java.util.ArrayList;
import java.util.List;

public class ItemsMapper {
  /**
   * Replaces each collection with the result of resolveCollectionType. The mapper is fetched from
   * the application component on each call rather than held in a field.
   */
  public CollectionsResponse2 mapItemsPrimary(CollectionsResponse2 response) {
    List<Collection2> newItems = new ArrayList<>();

    CollectionTypeMapper mapper = ScreensaverApplication.getComponent()
        .getCollectionTypeMapper();
    for (Collection2 collection : response.getCollections()) {
      Collection2 newCollection = mapper.resolveCollectionType(collection);
      newItems.add(newCollection);
    }

    // The rebuilt list has exactly one entry per input collection in the same order; an empty
    // input yields an empty selection with the same metadata.
    return new BasicScreensaverCollectionSelection(
        newItems, response.getSource(), response.getStartTime(), response.getEndTime());
  }

  /**
   * Identical to mapItemsPrimary except that each collection goes through withLocalizedTitle.
   */
  public CollectionsResponse2 mapItemsSecondary(CollectionsResponse2 response) {
    List<Collection2> newItems = new ArrayList<>();

    CollectionTypeMapper mapper = ScreensaverApplication.getComponent()
        .getCollectionTypeMapper();
    for (Collection2 collection : response.getCollections()) {
      Collection2 newCollection = mapper.withLocalizedTitle(collection);
      newItems.add(newCollection);
    }

    return new BasicScreensaverCollectionSelection(
        newItems, response.getSource(), response.getStartTime(), response.getEndTime());
  }

  /**
   * Identical to mapItemsPrimary except that each collection goes through clearName.
   */
  public CollectionsResponse2 mapItemsTertiary(CollectionsResponse2 response) {
    List<Collection2> newItems = new ArrayList<>();

    CollectionTypeMapper mapper = ScreensaverApplication.getComponent().getCollectionTypeMapper();
    for (Collection2 collection : response.getCollections()) {
      Collection2 newCollection = mapper.clearName(collection);
      newItems.add(newCollection);
    }

    return new BasicScreensaverCollectionSelection(
        newItems, response.getSource(), response.getStartTime(), response.getEndTime());
  }
}
