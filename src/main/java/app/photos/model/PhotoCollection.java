/*
 * Immutable CollectionInfo that also records how many items the collection holds. Lombok checks id
 * and type for null in the constructor, and equality compares all four fields.
 */
package app.photos.model;

import app.search.collection.CollectionPreset;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@EqualsAndHashCode
public class PhotoCollection implements CollectionInfo {
    @Getter
    private final String id;

    @Getter
    private final String name;

    @Getter
    private final CollectionPreset collectionType;

    @Getter
    private final int count;

    /**
     * The name may be null, while a null id or type throws.
     */
    public PhotoCollection(@NonNull String id, String name, @NonNull CollectionPreset collectionType, int count) {
        this.id = id;
        this.name = name;
        this.collectionType = collectionType;
        this.count = count;
    }
}
