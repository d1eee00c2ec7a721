/*
 * Shared key-value pairs that CollectionPreset.buildFilters adds to a preset's Filters, each
 * pairing a field path with the value it must match.
 */
package app.search.collection;

import androidx.core.util.Pair;

/**
 * Search Filters used to filter media requests.
 */
public final class SearchFilters {
  public static final Pair<String, String> typeFilter = new Pair<>("type", "PHOTOS");

  public static final Pair<String, String> contentTypeFilter = new Pair<>(
      "contentProperties.contentType", "image*");

  public static final Pair<String, String> availableFilter = new Pair<>("status", "AVAILABLE");

  public static final Pair<String, String> fileKindFilter = new Pair<>("kind", "FILE");

  public static final Pair<String, String> favoriteFilter;

  public static final Pair<String, String> hiddenFilter;

  static {
    new Pair<>("kind", "VISUAL_COLLECTION");
    new Pair<>("kind", "FOLDER");
    // The Boolean toString calls yield "true" and "false".
    favoriteFilter = new Pair<>("settings.favorite", Boolean.TRUE
        .toString());
    // Matching settings.hidden to "false" means the items kept are those not marked hidden.
    hiddenFilter = new Pair<>("settings.hidden", Boolean.FALSE
        .toString());
  }

  /**
   * The private constructor stops instances, since only the static pairs are used.
   */
  private SearchFilters() {
  }
}
