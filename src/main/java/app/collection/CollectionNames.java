/*
 * Maps a collection response to a fixed label string used in metrics. A response with exactly one
 * collection is labelled by that collection's type. Any other size, including zero, gets a
 * multiple-collections label. The empty flag selects an "Empty" variant only for the types that
 * have one, and the other types return the same label either way.
 */
package app.collection;

import app.account.Collection2;
import app.account.CollectionsResponse2;

public class CollectionNames {
  public String describe(final CollectionsResponse2 response, boolean empty) {
    // A size of 0 also takes the else branch, so a response with no collections is reported as
    // MultipleCollections, or as EmptyMultipleCollections when empty is true.
    if (response.getCollections().size() == 1) {

      final Collection2.CollectionType type = response.getCollections().get(0).getType();
      return describeType(type, empty);

    } else {
      return empty ? "EmptyMultipleCollections" : "MultipleCollections";
    }
  }

  public String describeType(Collection2.CollectionType type, boolean empty) {
    switch (type) {
      case AMAZON_COLLECTION:
        return "ExampleCollection";
      case GROUP:
        return empty ? "EmptyGroup" : "Group";
      case ALBUM:
        return empty ? "EmptyAlbum" : "Album";
      case CUSTOM:
        return empty ? "EmptyCustom" : "Custom";
      case RECENT_YOURS:
        return "Recent";
      case DAILY_MEMORY:
        return empty ? "EmptyDailyMemories" : "DailyMemories";
      case FAVORITE:
        return "Favorites";
      case MANUFACTURER:
        return "Manufacturer";
      case LOCATION:
        return empty ? "EmptyLocation" : "Location";
      case THING:
        return empty ? "EmptyThing" : "Thing";
      case PERSON:
        return empty ? "EmptyPeople" : "People";
      case YOURS:
        return empty ? "EmptyYour_Photos" : "Your_Photos";
      case FAMILY_VAULT:
        return "FamilyVault";
      // Any type not listed above maps to OtherCollection. A null type never reaches here, because
      // switching on a null enum throws NullPointerException.
      default:
        return "OtherCollection";
    }
  }

  /**
   * Passes false for empty, so the non-empty labels are used.
   */
  public String describe(CollectionsResponse2 resp2) {
    return describe(resp2, false);
  }
}
