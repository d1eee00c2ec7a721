/*
 * Describes a collection search as context, sort, filters and collection criteria, plus a shuffle
 * flag that CollectionContentsLoader reads to choose random ordering.
 */
package app.search.collection;

import com.amazon.clouddrive.cdasdk.cds.common.SearchContext;

import app.photos.model.Filters;
import app.photos.model.SortType;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@EqualsAndHashCode
@ToString
public class SearchConfiguration {
  @NonNull
  private SearchContext searchContext;

  @NonNull
  private SortType sortType;

  @NonNull
  private Filters filters;

  @NonNull
  @Setter
  private List<CollectionCriteria> collectionCriteria;

  /**
   * Defaults to false unless set.
   */
  @Setter
  @Getter
  private boolean isShuffleEnabled;
}
