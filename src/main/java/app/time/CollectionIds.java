/*
 * Converts between collection IDs in a prefixed "type-name" form, checked by a regex, and
 * CollectionType values. parseType reads the text before the first hyphen. getCollectionName
 * returns the rest, or a fixed identifier for the four types in isSpecialType. buildId and
 * getCollectionId go the other way and use "default" as the name for those four types.
 * getTypePrefix, parseType and idPattern must list the same prefixes, or round trips between IDs
 * and types fail.
 */
package app.time;

import app.account.Collection2;
import app.account.Collection2.CollectionType;

import java.util.regex.Pattern;

public class CollectionIds {

    /**
     * Requires one of the listed prefixes, a hyphen, and at least one more character, and
     * matches() must cover the whole string. Example: "album-123" passes, while "album-" and
     * "albums-1" do not.
     */
    private static final Pattern idPattern = Pattern.compile("^(devicesAlbum-|dailyMemory-|recent-|yours-"
            + "|familyVault-|favorite-|folder-|album-|group-|thisDay-|thing-|person-|location-|amazonCollection-"
            + "|manufacturer-).+");

    /**
     * These four types are addressed by a fixed identifier instead of a selection ID, and both
     * buildId and getCollectionName rely on this same set.
     */
    private boolean isSpecialType(final CollectionType type) {
        switch (type) {
            case FAVORITE:
            case FAMILY_VAULT:
            case RECENT_YOURS:
            case AMAZON_COLLECTION:
                return true;
            default:
                return false;
        }
    }

    /**
     * Once the prefix has matched here, parseType's own check passes as well. Only the first
     * hyphen is split on: "folder-abc-1" gives "abc-1", while "favorite-xyz" gives "FAVOURITE"
     * whatever follows the hyphen.
     */
    public String getCollectionName(final String dpsCollectionId) throws InvalidIdException {
        if (!isDpsId(dpsCollectionId)) {
            throw new InvalidIdException("The argument must be a collection ID in DPS format.");
        }
        final CollectionType type = parseType(dpsCollectionId);
        if (isSpecialType(type)) {
            return getSpecialIdentifier(type);
        }
        return dpsCollectionId.substring(dpsCollectionId.indexOf("-") + 1);
    }

    public CollectionType parseType(final String dpsCollectionId) throws InvalidIdException {
        if (!isDpsId(dpsCollectionId)) {
            throw new InvalidIdException("The argument must be a collection ID in DPS format.");
        }
        // None of the allowed prefixes contains a hyphen, so the first hyphen always ends the
        // prefix. The default branch is reached only for a prefix that idPattern accepts but that
        // has no case here.
        switch (dpsCollectionId.substring(0, dpsCollectionId.indexOf("-"))) {
            case "devicesAlbum":
                return CollectionType.DEVICES_ALBUM;
            case "dailyMemory":
                return CollectionType.DAILY_MEMORY;
            case "recent":
                return CollectionType.RECENT_YOURS;
            case "yours":
                return CollectionType.YOURS;
            case "familyVault":
                return CollectionType.FAMILY_VAULT;
            case "favorite":
                return CollectionType.FAVORITE;
            case "folder":
                return CollectionType.FOLDER;
            case "album":
                return CollectionType.ALBUM;
            case "group":
                return CollectionType.GROUP;
            case "thisDay":
                return CollectionType.THIS_DAY;
            case "thing":
                return CollectionType.THING;
            case "person":
                return CollectionType.PERSON;
            case "location":
                return CollectionType.LOCATION;
            case "amazonCollection":
                return CollectionType.AMAZON_COLLECTION;
            case "manufacturer":
                return CollectionType.MANUFACTURER;
            default:
                throw new InvalidIdException("Unknown collection type");
        }
    }

    /**
     * Pattern.matcher does not accept null, so a null id throws NullPointerException rather than
     * returning false.
     */
    public boolean isDpsId(final String id) {
        return idPattern.matcher(id).matches();
    }

    /**
     * For the special types selectionId is ignored and may be null: (null, FAVORITE) gives
     * "favorite-default". Other types reject a null ID: ("42", ALBUM) gives "album-42". Reading
     * "favorite-default" back through getCollectionName yields "FAVOURITE", not "default".
     */
    public String buildId(final String selectionId, final CollectionType type) {
        final boolean useDefault = isSpecialType(type);
        if (!useDefault && selectionId == null) {
            throw new IllegalArgumentException(
                    "An ID must be specified for types that don't have a unique collection.");
        }
        return getTypePrefix(type) + "-" + (useDefault ? "default" : selectionId);
    }

    /**
     * Supplies the names that getCollectionName returns for the special types; any other type
     * reaching this switch throws.
     */
    private String getSpecialIdentifier(final CollectionType type) {
        switch (type) {
            case FAVORITE:
                return "FAVOURITE";
            case FAMILY_VAULT:
                return "FAMILYPHOTOS";
            case RECENT_YOURS:
                return "500MOSTRECENT";
            case AMAZON_COLLECTION:
                return "AMAZON_COLLECTION";
            default:
                throw new IllegalArgumentException("Unsupported CollectionType: " + type);
        }
    }

    /**
     * IDs already in prefixed form are returned unchanged; otherwise buildId adds the prefix for
     * the collection's type to the raw ID.
     */
    public String getCollectionId(final Collection2 collection) {
        final String id = collection.getId();
        if (isDpsId(id)) {
            return id;
        }

        return buildId(id, collection.getType());
    }

    /**
     * Inverse of the switch in parseType. A new CollectionType needs a case here, in parseType and
     * in idPattern.
     */
    private String getTypePrefix(final CollectionType type) {
        switch (type) {
            case DEVICES_ALBUM:
                return "devicesAlbum";
            case DAILY_MEMORY:
                return "dailyMemory";
            case RECENT_YOURS:
                return "recent";
            case YOURS:
                return "yours";
            case FAMILY_VAULT:
                return "familyVault";
            case FAVORITE:
                return "favorite";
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
            case AMAZON_COLLECTION:
                return "amazonCollection";
            case MANUFACTURER:
                return "manufacturer";
            default:
                throw new IllegalArgumentException("Unsupported CollectionType: " + type);
        }
    }
}
