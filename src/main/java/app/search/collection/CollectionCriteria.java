/*
 * Value object naming a collection by namespace, id and preset, with Lombok-generated getters,
 * equality and an all-fields constructor.
 */
package app.search.collection;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class CollectionCriteria {
  private final String namespace;
  private final String collectionId;
  private final CollectionPreset preset;

  /**
   * Leaves namespace and collection id null.
   */
  public CollectionCriteria(CollectionPreset preset) {
    this(null, null, preset);
  }
}
