/*
 * Converts collection identifiers between a local id and a remote id written "prefix-rest", where
 * the prefix names the preset, such as "album" or "thisDay". parseCollectionType turns an
 * upper-case type name into a CollectionPreset, toRemoteId adds the prefix, and toLocalId strips
 * it after checking it matches the expected preset. Presets whose isCollapsible is true share one
 * remote id, "prefix-default", and map locally to a fixed legacy name. Bad input is reported with
 * Log.wtf under the tag "DataServiceConsistencyC" and handed back rather than thrown.
 */
package app.paging;

import android.util.Log;

import app.search.collection.CollectionPreset;

import java.util.regex.Pattern;

public class CollectionIdMapper
{
    private final static Pattern prefixRegex = Pattern.compile("^(devicesAlbum-|dailyMemory-|recent-|yours-|familyVault-|favorite-|folder-|album-|group-|thisDay-|thing-|person-|location-|amazonCollection-).*");

    /**
     * Matching is exact and case-sensitive; empty and unrecognised names both give CUSTOM, while a
     * null name throws NullPointerException at isEmpty. The name "RECENT" maps to RECENT_YOURS.
     */
    public CollectionPreset parseCollectionType(final String collectionType)
    {
        if (collectionType.isEmpty())
        {
            return CollectionPreset.CUSTOM;
        }

        switch (collectionType)
        {
            case "RECENT":
                return CollectionPreset.RECENT_YOURS;
            case "FAMILY_VAULT":
                return CollectionPreset.FAMILY_VAULT;
            case "FAVORITE":
                return CollectionPreset.FAVORITE;
            case "FOLDER":
                return CollectionPreset.FOLDER;
            case "ALBUM":
                return CollectionPreset.ALBUM;
            case "GROUP":
                return CollectionPreset.GROUP;
            case "DEVICES_ALBUM":
                return CollectionPreset.DEVICES_ALBUM;
            case "DAILY_MEMORY":
                return CollectionPreset.DAILY_MEMORY;
            case "YOURS":
                return CollectionPreset.YOURS;
            case "THIS_DAY":
                return CollectionPreset.THIS_DAY;
            case "THING":
                return CollectionPreset.THING;
            case "PERSON":
                return CollectionPreset.PERSON;
            case "LOCATION":
                return CollectionPreset.LOCATION;
            default:
                return CollectionPreset.CUSTOM;
        }
    }

    @Deprecated
    public String toLocalId(final String collectionId, final CollectionPreset collectionType)
    {
        // Only the first hyphen counts, so the rest of an id may contain more; "album-a-b" with a
        // non-collapsible ALBUM is checked against "album" and yields "a-b".
        final int separatorIndex = collectionId.indexOf("-");

        // Rejects ids with no hyphen, nothing after it, or a prefix other than getPrefix of the
        // given preset; "album-" and "folder-9" both fail under ALBUM.
        final boolean validCollectionIdFormat = separatorIndex != -1 && separatorIndex + 1 < collectionId.length()
                && getPrefix(collectionType).equals(collectionId.substring(0, separatorIndex));

        if (!validCollectionIdFormat)
        {
            Log.wtf("DataServiceConsistencyC", "CollectionId sent with incorrect format.");
            return collectionId;
        }

        if (collectionType.isCollapsible())
        {
            // The id part is discarded, so every id of a collapsible preset maps to the same
            // legacy name.
            return getLegacyName(collectionType);
        }
        else
        {
            return collectionId.substring(separatorIndex + 1);
        }
    }

    /**
     * Presets with no case, CUSTOM among them, log and return an empty string, which toRemoteId
     * treats as a signal to keep the local id.
     */
    private String getPrefix(CollectionPreset collectionType)
    {
        switch (collectionType)
        {
            case RECENT_YOURS:
                return "recent";
            case FAMILY_VAULT:
                return "familyVault";
            case FAVORITE:
                return "favorite";
            case DEVICES_ALBUM:
                return "devicesAlbum";
            case DAILY_MEMORY:
                return "dailyMemory";
            case YOURS:
                return "yours";
            case FOLDER:
                return "folder";
            case ALBUM:
                return "album";
            case GROUP:
                return "group";
            case THIS_DAY:
                return "thisDay";
            case THING:
                return "thing";
            case PERSON:
                return "person";
            case LOCATION:
                return "location";
            default:
                Log.wtf("DataServiceConsistencyC", "Unsupported CollectionType: " + collectionType);
                return "";
        }
    }

    @Deprecated
    public String toRemoteId(final String collectionId, final CollectionPreset collectionType)
    {
        if (collectionId == null)
        {
            // Don't log this.
            return "";
        }

        StringBuilder result = new StringBuilder();
        result.append(getPrefix(collectionType));

        if (result.length() == 0)
        {
            // If somehow we got a preset type we couldn't handle, then use the original local id.
            return collectionId;
        }

        result.append("-");

        // Collapsible collections all use "default" after the type prefix.
        final String remoteId = collectionType.isCollapsible() ? "default" : collectionId;
        result.append(remoteId);

        // For example "123" with a non-collapsible ALBUM gives "album-123", and toLocalId turns
        // that back into "123".
        return result.toString();
    }

    /**
     * Only RECENT_YOURS, FAMILY_VAULT and FAVORITE have legacy names; any other collapsible preset
     * logs and falls back to "default".
     */
    private String getLegacyName(final CollectionPreset collectionType)
    {
        switch (collectionType)
        {
            case RECENT_YOURS:
                return "500MOSTRECENT";
            case FAMILY_VAULT:
                return "FAMILYPHOTOS";
            case FAVORITE:
                return "FAVOURITE";
            default:
                Log.wtf("DataServiceConsistencyC", String.format("Unsupported CollectionType - %s", collectionType.toString()));
                return "default";
        }
    }
}
