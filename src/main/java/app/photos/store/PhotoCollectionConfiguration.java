/*
 * Immutable query settings built through Lombok's Builder. Build fails on a null sort, filters or
 * type, and value equality lets equal settings match.
 */
package app.photos.store;

import app.search.collection.CollectionPreset;
import app.photos.model.Filters;
import app.photos.model.SortType;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder(builderClassName = "Builder")
public class PhotoCollectionConfiguration {
    @NonNull
    private SortType sortType;

    @NonNull
    private Filters filters;

    @NonNull
    private CollectionPreset collectionType;
}
