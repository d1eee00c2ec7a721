package app.search.collection;

/**
 * Search Filters used to filter media requests.
 */
public final class SearchFilters {
  /**
   * Each filter pairs a search field name with the value it must match.
   */
  public static final e.g.l.d_2<String, String> typeFilter = new e.g.l.d_2<>("type", "PHOTOS");

  public static final e.g.l.d_2<String, String> contentTypeFilter = new e.g.l.d_2<>(
      "contentProperties.contentType", "image*");

  public static final e.g.l.d_2<String, String> availableFilter = new e.g.l.d_2<>("status", "AVAILABLE");

  public static final e.g.l.d_2<String, String> fileKindFilter = new e.g.l.d_2<>("kind", "FILE");

  public static final e.g.l.d_2<String, String> favoriteFilter;

  public static final e.g.l.d_2<String, String> hiddenFilter;

  static {
    new e.g.l.d_2<>("kind", "VISUAL_COLLECTION");
    new e.g.l.d_2<>("kind", "FOLDER");
    // Boolean.toString gives the strings "true" and "false" as filter values.
    favoriteFilter = new e.g.l.d_2<>("settings.favorite", Boolean.TRUE
        .toString());
    // Keeps only items whose hidden setting is "false".
    hiddenFilter = new e.g.l.d_2<>("settings.hidden", Boolean.FALSE
        .toString());
  }

  private SearchFilters() {
  }
}
