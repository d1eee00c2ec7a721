/*
 * Builds a lookup table from the collections stored as the selected collection in the settings
 * preferences, keyed by the ID that the injected CollectionIds builds from each collection's ID
 * and type. getCollectionsById rereads the stored response and rebuilds the table on every call.
 */
package com.amazon.ftv.screensaver.app.photos;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.Collection2;
import app.account.CollectionsBundle;
import app.account.CollectionsResponse2;
import app.time.CollectionIds;

import java.util.HashMap;
import java.util.Map;

public class ItemIndex implements CollectionsBundle {
  private final CollectionIds keyGenerator;

  public ItemIndex(CollectionIds paramCollectionIds) {
    keyGenerator = paramCollectionIds;
  }

  Map<String, Collection2> indexItems(
      CollectionsResponse2 paramCollectionsResponse) {
    Map<String, Collection2> result = new HashMap<>();
    // Keys are built from ID and type together; if two collections produce the same key, the later
    // one in the list replaces the earlier one.
    for (Collection2 item : paramCollectionsResponse.getCollections()) {
      result.put(
          keyGenerator.buildId(item.getId(), item.getType()),
          item);
    }
    return result;
  }

  @Override
  public Map<String, Collection2> getCollectionsById() {
    return indexItems(getResponse());
  }

  @Override
  public CollectionsResponse2 getResponse() {
    return ScreensaverApplication.getComponent()
        .getSettingsPreferences()
        .getSelectedCollection();
  }
}
