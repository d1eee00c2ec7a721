package com.amazon.ftv.screensaver.provider.stockphoto.database;

import app.logging.Logger2;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoEntry;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoRecord;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoCollection;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoCollectionItem;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoManifest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stock photo manifest mapper.
 * It maps the S3 manifest model to the {@link Manifest}
 * which is the Room Database representation of the manifest.
 *
 */
public final class ManifestMapper {
    private static final String TAG = "S3ManifestToDBModel";
    private final Logger2 logger;


    public ManifestMapper(Logger2 logger){
        this.logger = logger;
    }

    /**
     * Transforms a manifest to it's Room Database representation
     * @param manifestName Name of the manifest
     * @param manifest S3 model class for the manifest
     * @param timeFetched the time the manifest was fetched
     * @return Database representation of the manifest or null if there is error during mapping
     */
    public Manifest toManifest(
            String manifestName,
            StockPhotoManifest manifest,
            Long timeFetched
    ) {
        // Database representation for manifest
        PhotoEntry manifestData = new PhotoEntry(
                manifestName,
                manifest.hashCode()
        );

        // A map containing a collection and it's list of items
        final Map<PhotoRecord, List<StockPhotoSource>> contents = new HashMap<>();

        // Start processing the manifest - first check validity, then start mapping
        if (manifest.isValid()) {
            for (StockPhotoCollection collection : manifest.getContents()) {
                // One invalid collection discards the whole manifest by returning null. Invalid
                // items, by contrast, are only skipped.
                if (!collection.isValid()) {
                    logger.e(TAG, "S3Collection is not valid");
                    return null;
                }
                // count is the size of every photo, including invalid ones skipped below. For
                // example, 10 photos with 2 invalid give count 10 but only 8 stored items.
                final PhotoRecord stockPhotoCollection = new PhotoRecord(
                        collection.getKey(),
                        collection.getIsDefault(),
                        collection.getPhotos().size(),
                        collection.getThumbnail(),
                        collection.getName(),
                        timeFetched
                );

                List<StockPhotoSource> items = new ArrayList<>();
                for (StockPhotoCollectionItem item : collection.getPhotos()) {
                    if (!item.isValid()) {
                        continue;
                    }
                    StockPhotoSource stockPhotoCollectionItem = new StockPhotoSource(
                            item.getName(),
                            collection.getKey(),
                            item.getWidth(),
                            item.getHeight(),
                            item.getCaption(),
                            item.getCompressedName(),
                            item.getStringId()
                    );
                    items.add(stockPhotoCollectionItem);
                }
                // A collection whose items are all invalid still gets an entry, holding an empty
                // list. If an equal collection appears later, its list replaces the earlier one.
                contents.put(stockPhotoCollection, items);
            }
            return new Manifest(manifestData, contents);
        } else {
            logger.e(TAG,"S3Manifest is not valid");
            return null;
        }
    }
}
