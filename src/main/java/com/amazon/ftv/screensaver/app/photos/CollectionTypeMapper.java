/*
 * Normalizes screensaver photo collections by type and display name. resolveCollectionType gives a
 * type to a collection whose type is missing or dynamic, by matching its id against four fixed
 * ids. withLocalizedTitle gives a dynamic collection a title from string resources, and clearName
 * drops a dynamic collection's name. Each method either returns its argument unchanged or builds a
 * new BasicScreensaverCollection with the same id.
 */
package com.amazon.ftv.screensaver.app.photos;

import android.content.res.Resources;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.BasicScreensaverCollection;
import app.account.Collection2;

import org.apache.commons.lang3.StringUtils;

public class CollectionTypeMapper {

    /**
     * Only collections with a null or dynamic type are resolved. The id must be non-null, because
     * a switch on a null String throws NullPointerException. Example: a collection with a dynamic
     * RECENT_YOURS type and id FAVOURITE maps to FAVORITE, so a new collection with the same name
     * and id but type FAVORITE is returned.
     */
    public Collection2 resolveCollectionType(Collection2 collection) {
        Collection2.CollectionType collectionType;
        if (collection.getType() != null && !collection.getType().getDynamic()) {
            return collection;
        }
        // 65535, the largest char value, marks that no id matched, and it reaches the c != 3
        // branch below.
        char c = 65535;
        String id = collection.getId();
        switch (id) {
            case "500MOSTRECENT":
                c = 1;
                break;
            case "FAVOURITE":
                c = 3;
                break;
            case "FAMILYPHOTOS":
                c = 2;
                break;
            case "AMAZON_COLLECTION":
                c = 0;
                break;
            default:
                break;
        }
        if (c == 0) {
            collectionType = Collection2.CollectionType.AMAZON_COLLECTION;
        } else if (c == 1) {
            collectionType = Collection2.CollectionType.RECENT_YOURS;
        } else if (c == 2) {
            collectionType = Collection2.CollectionType.FAMILY_VAULT;
        } else if (c != 3) {
            ScreensaverApplication.getComponent().getLogger().w("PredeterminedCollectionU", "Unknown type for predetermined collection! Leaving as is: " + collection.getType());
            collectionType = null;
        } else {
            collectionType = Collection2.CollectionType.FAVORITE;
        }
        // The same instance comes back when no type was found or the type already matches, so a
        // new object is built only when the type actually changes.
        return (collectionType == null || collectionType.equals(collection.getType())) ? collection : new BasicScreensaverCollection(collection.getName(), collection.getId(), collectionType);
    }

    /**
     * getType() must be non-null here, unlike in resolveCollectionType. A non-dynamic collection
     * keeps its name, trimmed. A dynamic one gets a localized title, taken from its type
     * first and then from its id.
     */
    public Collection2 withLocalizedTitle(Collection2 collection) {
        String str;
        if (!collection.getType().getDynamic()) {
            // StringUtils.trim returns null for a null name, so a non-dynamic collection without a
            // name keeps a null name.
            return new BasicScreensaverCollection(StringUtils.trim(collection.getName()), collection.getId(), collection.getType());
        }
        Resources resources = ScreensaverApplication.getComponent().getContext().getResources();
        char c = 65535;
        // Eight types have their own title. Any other dynamic type falls through to the id lookup
        // in the default branch.
        switch (collection.getType()) {
            case FAMILY_VAULT:
                str = resources.getString(R.string.adrive_gallery_firetv_screensaver_family_album);
                break;
            case RECENT_YOURS:
                str = resources.getString(R.string.adrive_gallery_firetv_screensaver_most_recent_album);
                break;
            case YOURS:
                str = resources.getString(R.string.adrive_gallery_your_photos_title);
                break;
            case FAVORITE:
                str = resources.getString(R.string.adrive_gallery_favorites_title);
                break;
            case AMAZON_COLLECTION:
                str = resources.getString(R.string.adrive_gallery_firetv_amazon_collection_album);
                break;
            case DAILY_MEMORY:
                str = resources.getString(R.string.adrive_gallery_daily_memory_title);
                break;
            case THIS_DAY:
                str = resources.getString(R.string.adrive_gallery_this_day_title);
                break;
            case DEVICES_ALBUM:
                str = resources.getString(R.string.device_personalization_service_collection_title_devices_album);
                break;
            default:
                String id = collection.getId();
                // This uses the same id codes as resolveCollectionType, but an unknown id logs a
                // warning and still gets the Amazon collection title instead of keeping its own
                // name.
                switch (id) {
                    case "500MOSTRECENT":
                        c = 1;
                        break;
                    case "FAVOURITE":
                        c = 3;
                        break;
                    case "FAMILYPHOTOS":
                        c = 2;
                        break;
                    case "AMAZON_COLLECTION":
                        c = 0;
                        break;
                    default:
                        break;
                }
                if (c == 0) {
                    str = resources.getString(R.string.adrive_gallery_firetv_amazon_collection_album);
                    break;
                } else if (c == 1) {
                    str = resources.getString(R.string.adrive_gallery_firetv_screensaver_most_recent_album);
                    break;
                } else if (c == 2) {
                    str = resources.getString(R.string.adrive_gallery_firetv_screensaver_family_album);
                    break;
                } else if (c != 3) {
                    ScreensaverApplication.getComponent().getLogger().w("PredeterminedCollectionU", String.format("Unknown predetermined collection with type: " + collection.getType() + " and id: " + collection.getId(), new Object[0]));
                    str = resources.getString(R.string.adrive_gallery_firetv_amazon_collection_album);
                    break;
                } else {
                    str = resources.getString(R.string.adrive_gallery_favorites_title);
                    break;
                }
        }
        // The id and type are kept, and only the name is replaced.
        return new BasicScreensaverCollection(str, collection.getId(), collection.getType());
    }

    /**
     * A dynamic collection comes back as a new object with a null name and the same id and type. A
     * non-dynamic one is returned as the same instance. getType() must be non-null.
     */
    public Collection2 clearName(Collection2 collection) {
        if (!collection.getType().getDynamic()) {
            return collection;
        }
        return new BasicScreensaverCollection((String) null, collection.getId(), collection.getType());
    }
}
