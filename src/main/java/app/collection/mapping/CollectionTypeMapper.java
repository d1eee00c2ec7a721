/*
 * Translates collection kinds between the legacy Collection2.CollectionType enum and
 * CollectionPreset, each constant to the constant of the same name. The two switches list the same
 * fourteen constants, so converting one way and back yields the starting value. A constant missing
 * from a switch fails with the checked InvalidIdException instead of being mapped to a fallback. A
 * null argument throws NullPointerException as soon as the switch reads it.
 */
package app.collection.mapping;

import app.search.collection.CollectionPreset;
import app.account.Collection2;
import app.time.InvalidIdException;

public class CollectionTypeMapper {
    /**
     * Maps a legacy type to its preset, for example Collection2.CollectionType.RECENT_YOURS to
     * CollectionPreset.RECENT_YOURS. A new legacy constant needs a case here and the reverse case
     * in toLegacyType.
     */
    public CollectionPreset toCollectionType(Collection2.CollectionType legacyType) throws InvalidIdException {
        switch (legacyType) {
            case ALBUM:
                return CollectionPreset.ALBUM;
            case GROUP:
                return CollectionPreset.GROUP;
            case FAMILY_VAULT:
                return CollectionPreset.FAMILY_VAULT;
            case FAVORITE:
                return CollectionPreset.FAVORITE;
            case FOLDER:
                return CollectionPreset.FOLDER;
            case RECENT_YOURS:
                return CollectionPreset.RECENT_YOURS;
            case CUSTOM:
                return CollectionPreset.CUSTOM;
            case DEVICES_ALBUM:
                return CollectionPreset.DEVICES_ALBUM;
            case DAILY_MEMORY:
                return CollectionPreset.DAILY_MEMORY;
            case YOURS:
                return CollectionPreset.YOURS;
            case LOCATION:
                return CollectionPreset.LOCATION;
            case PERSON:
                return CollectionPreset.PERSON;
            case THING:
                return CollectionPreset.THING;
            case THIS_DAY:
                return CollectionPreset.THIS_DAY;
            // Reached only by a legacy constant with no case above; the message carries that
            // constant's name.
            default:
                throw new InvalidIdException("Unsupported collection type: " + legacyType);
        }
    }

    /**
     * Inverse of toCollectionType over the same fourteen constants.
     */
    public Collection2.CollectionType toLegacyType(CollectionPreset preset) throws InvalidIdException {
        switch (preset) {
            case ALBUM:
                return Collection2.CollectionType.ALBUM;
            case GROUP:
                return Collection2.CollectionType.GROUP;
            case FAMILY_VAULT:
                return Collection2.CollectionType.FAMILY_VAULT;
            case FAVORITE:
                return Collection2.CollectionType.FAVORITE;
            case FOLDER:
                return Collection2.CollectionType.FOLDER;
            case RECENT_YOURS:
                return Collection2.CollectionType.RECENT_YOURS;
            case CUSTOM:
                return Collection2.CollectionType.CUSTOM;
            case DEVICES_ALBUM:
                return Collection2.CollectionType.DEVICES_ALBUM;
            case DAILY_MEMORY:
                return Collection2.CollectionType.DAILY_MEMORY;
            case YOURS:
                return Collection2.CollectionType.YOURS;
            case LOCATION:
                return Collection2.CollectionType.LOCATION;
            case PERSON:
                return Collection2.CollectionType.PERSON;
            case THING:
                return Collection2.CollectionType.THING;
            case THIS_DAY:
                return Collection2.CollectionType.THIS_DAY;
            // Reached only by a preset with no case above; callers must catch or declare
            // InvalidIdException.
            default:
                throw new InvalidIdException("Unsupported collection type: " + preset);
        }
    }
}
