/*
 * Read-only view of a collection's id, name and type, where only id and type are marked non-null.
 */
package app.photos.model;

import app.search.collection.CollectionPreset;

import lombok.NonNull;

public interface CollectionInfo {
    @NonNull
    String getId();

    String getName();

    @NonNull
    CollectionPreset getCollectionType();
}
