package com.amazon.ftv.screensaver.provider.stockphoto.database.dao;

import com.amazon.ftv.screensaver.provider.stockphoto.database.Manifest;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoEntry;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoRecord;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Provides methods for inserting and retrieving data from the database
 */
public abstract class StockPhotoDao {
    /**
     * Retrieves entry in the manifest table
     * @return Entry in the manifest table
     */
    public abstract Maybe<PhotoEntry> getManifest();

    /**
     * Inserts manifest
     * @param entry to be inserted
     */
    public abstract void insertEntry(PhotoEntry entry);

    /**
     * Clears manifest table
     */
    public abstract void clearManifest();

    /**
     * Inserts collections
     * @param entries to be inserted
     */
    public abstract void insertCollections(List<PhotoRecord> entries);

    /**
     * Clears collections table
     */
    public abstract void clearCollections();

    /**
     * Inserts items
     * @param entries to be inserted
     */
    public abstract void insertItems(List<StockPhotoSource> entries);

    /**
     * Clears item table
     */
    public abstract void clearItems();

    /**
     * Inserts the given full manifest into the database, clearing the existing collections and items.
     * @param manifest to be inserted
     */
    public void insertManifest(Manifest manifest) {
        // Items are cleared before collections, and both are cleared before any insert, so the
        // inserts below start on empty tables. The manifest table is not cleared here.
        clearItems();
        clearCollections();

        // The manifest entry from getData() goes in before any collection row is written.
        insertEntry(manifest.getData());
        // Each collection is inserted as a one-element list just before its own items. An
        // exception from any insert ends the loop at that collection.
        for (Map.Entry<PhotoRecord, List<StockPhotoSource>> entry : manifest.getContents().entrySet()) {
            insertCollections(Collections.singletonList(entry.getKey()));
            insertItems(entry.getValue());
        }
    }

    /**
     * Loads all photo records for a given collection key
     * @param key for collection
     * @return stream containing the requested photos
     */
    public abstract Flowable<List<StockPhotoSource>> loadItems(String key);

    /**
     * Loads all compressed photo records for a given collection key.
     * @param key for collection
     * @return stream containing the requested photos
     */
    public abstract Flowable<List<StockPhotoSource>> loadCompressedItems(String key);
}
