package app.account;

/**
 * Represents a collection and its properties.
 */
public interface Collection2 {

    /**
     * Get the id of the collection
     *
     * @return the collection id
     */
    String getId();

    /**
     * Get the name of the collection
     *
     * @return the collection name
     */
    String getName();

    /**
     * Get the type of the collection
     *
     * @return the collection type
     */
    CollectionType getType();

    /**
     * Collection types.
     */
    public enum CollectionType {
        AMAZON_COLLECTION(true),
        MANUFACTURER(false),
        RECENT_YOURS(true),
        FAMILY_VAULT(true),
        FAVORITE(true),
        ALBUM(false),
        FOLDER(false),
        GROUP(false),
        CUSTOM(false),
        PREDETERMINED(true),
        DEVICES_ALBUM(true),
        DAILY_MEMORY(true),
        YOURS(true),
        THIS_DAY(true),
        THING(false),
        PERSON(false),
        LOCATION(false);

        private boolean dynamic;

        CollectionType(boolean dynamic) {
            this.dynamic = dynamic;
        }

        /**
         * Checks if a collection type can be dynamic (change over time)
         *
         * @return true or false
         */
        public boolean getDynamic() {
            return this.dynamic;
        }

        /**
         * Convert from id info and type info to CollectionType.
         *
         * @param collectionId
         * @param collectionType
         * @return a corresponding collection type
         */
        public static CollectionType fromIdAndType(String collectionId, String collectionType) {
            CollectionType type;
            // The type is checked first, so a collection of type ALBUM, FOLDER or GROUP keeps that
            // type whatever its id says. collectionType may be null here.
            if (ALBUM.name().equals(collectionType)) {
                type = ALBUM;
            } else if (FOLDER.name().equals(collectionType)) {
                type = FOLDER;
            } else if (GROUP.name().equals(collectionType)) {
                type = GROUP;
            } else {
                // A null collectionId throws NullPointerException here, and unknown ids map to
                // CUSTOM. These special collection ids differ from the enum names, for example
                // "500MOSTRECENT" and "FAVOURITE".
                switch (collectionId) {
                    case "AMAZON_COLLECTION":
                        type = AMAZON_COLLECTION;
                        break;
                    case "500MOSTRECENT":
                        type = RECENT_YOURS;
                        break;
                    case "FAMILYPHOTOS":
                        type = FAMILY_VAULT;
                        break;
                    case "FAVOURITE":
                        type = FAVORITE;
                        break;
                    default:
                        type = CUSTOM;
                        break;
                }
            }
            return type;
        }

        /**
         * Convert from String to a CollectionType.
         *
         * @param type
         * @return a corresponding CollectionType, CUSTOM for unknown values
         */
        public static CollectionType fromString(String type) {
            // A null type throws NullPointerException. Names such as AMAZON_COLLECTION,
            // MANUFACTURER, PREDETERMINED and RECENT_YOURS are not matched and become CUSTOM.
            if (type.isEmpty()) {
                return CUSTOM;
            }
            // "RECENT" maps to RECENT_YOURS, whereas fromIdAndType expects "500MOSTRECENT".
            switch (type) {
                case "RECENT":
                    return RECENT_YOURS;
                case "FAMILY_VAULT":
                    return FAMILY_VAULT;
                case "FAVORITE":
                    return FAVORITE;
                case "FOLDER":
                    return FOLDER;
                case "ALBUM":
                    return ALBUM;
                case "GROUP":
                    return GROUP;
                case "DEVICES_ALBUM":
                    return DEVICES_ALBUM;
                case "DAILY_MEMORY":
                    return DAILY_MEMORY;
                case "YOURS":
                    return YOURS;
                case "THIS_DAY":
                    return THIS_DAY;
                case "THING":
                    return THING;
                case "PERSON":
                    return PERSON;
                case "LOCATION":
                    return LOCATION;
                default:
                    return CUSTOM;
            }
        }
    }


}
