/*
 * Enumerates predefined collection kinds, each pairing a search context with a primary sort type
 * and a collapsible flag. buildFilters creates a new Filters on each call, chosen per preset, and
 * toSearchConfiguration combines context, sort, those filters and a single criterion built from
 * this preset into a SearchConfiguration. The shuffle flag keeps its default of false there.
 */
package app.search.collection;

import com.amazon.clouddrive.cdasdk.cds.common.SearchContext;

import app.photos.model.SortType;
import app.photos.model.Filters;

import java.util.Arrays;

public enum CollectionPreset {
  RECENT_YOURS(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, true, null, false, true),
  FAMILY_VAULT(SearchContext.FAMILY, SortType.CONTENT_DATE_DESC, true, null, false, true),
  FAVORITE(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, false, true),
  ALBUM(SearchContext.ALL, SortType.CONTENT_DATE_DESC, false, SortType.CREATED_DATE_DESC, false, false),
  FOLDER(SearchContext.ALL, SortType.CONTENT_DATE_DESC, false, SortType.CREATED_DATE_DESC, false, false),
  GROUP(SearchContext.GROUPS, SortType.GROUPS_MODIFIED_DATE_DESC, true,
      SortType.GROUPS_COLLECTION_MODIFIED_DATE, false, false),
  DEVICES_ALBUM(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, true, false),
  DAILY_MEMORY(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, true, false),
  YOURS(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, true, false),
  THIS_DAY(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, true, false),
  THING(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, true, false),
  PERSON(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, true, false),
  LOCATION(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, true, false),
  CUSTOM(SearchContext.CUSTOMER, SortType.CONTENT_DATE_DESC, false, null, false, false);

  private final SearchContext searchContext;
  private final SortType sortType;
  private final boolean collapsible;

  /**
   * Only searchContext, sortType and collapsible are kept; the other three arguments are not
   * stored, so they affect neither filters nor configurations.
   */
  CollectionPreset(SearchContext searchContext, SortType sortType, boolean requireSyncedGroups,
                   SortType secondarySortType, boolean secondarySortTypeOption, boolean collapsible) {
    this.searchContext = searchContext;
    this.sortType = sortType;
    this.collapsible = collapsible;
  }

  /**
   * Build search-filters for this collection on-the-fly.
   *
   * @return Search filters for this collection.
   */
  public Filters buildFilters() {
    Filters ret = new Filters();

    // Presets with no case here, such as DEVICES_ALBUM, PERSON or CUSTOM, get an empty Filters.
    // FAVORITE adds the favorite filter to the set used for folders and albums, while GROUP uses
    // the same pair as RECENT_YOURS and FAMILY_VAULT.
    switch (this) {
      case RECENT_YOURS:
      case FAMILY_VAULT:
        ret.addFilter(SearchFilters.typeFilter);
        ret.addFilter(SearchFilters.availableFilter);
        break;
      case FOLDER:
      case ALBUM:
        ret.addFilter(SearchFilters.contentTypeFilter);
        ret.addFilter(SearchFilters.hiddenFilter);
        ret.addFilter(SearchFilters.fileKindFilter);
        ret.addFilter(SearchFilters.availableFilter);
        break;
      case FAVORITE:
        ret.addFilter(SearchFilters.contentTypeFilter);
        ret.addFilter(SearchFilters.favoriteFilter);
        ret.addFilter(SearchFilters.hiddenFilter);
        ret.addFilter(SearchFilters.fileKindFilter);
        ret.addFilter(SearchFilters.availableFilter);
        break;
      case GROUP:
        ret.addFilter(SearchFilters.typeFilter);
        ret.addFilter(SearchFilters.availableFilter);
        break;
    }

    return ret;
  }

  public boolean isCollapsible() {
    return collapsible;
  }

  /**
   * Builds a SearchConfiguration for A collection represented by a preset
   *
   * @return A search configuration to retrieve contents for collections matching a predefined configuration
   */
  public SearchConfiguration toSearchConfiguration() {
    SearchConfiguration.SearchConfigurationBuilder configuration = SearchConfiguration.builder();
    configuration.searchContext(searchContext);
    configuration.sortType(sortType);
    configuration.filters(buildFilters());
    // The criterion has a null id, so CollectionContentsLoader drops it and sends no collection id
    // for this configuration.
    configuration.collectionCriteria(Arrays.asList(new CollectionCriteria(this)));
    // The builder's non-null checks pass here, because every value set above is non-null for each
    // constant.
    return configuration.build();
  }
}
