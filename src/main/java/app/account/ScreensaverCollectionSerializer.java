package app.account;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes and reads the collection selection as a versioned JSON-style string. Both directions must
 * agree on the field names and on V_CURRENT; data written with any other version is rejected when
 * read.
 */
public class ScreensaverCollectionSerializer {
    private static final String C_SELECTED_COLLECTIONS = "selectedScreensaverCollections";
    private static final String F_COLLECTION_NAME = "name";
    private static final String F_COLLECTION_ID = "id";
    private static final String F_COLLECTION_TYPE = "type";
    private static final String F_COLLECTION_SELECTION = "screensaverCollectionSelection";
    private static final String F_TIMESTAMP = "creationTimestamp";
    private static final String F_SYNC_TIMESTAMP = "syncTimestamp";
    private static final String F_SOURCE = "source";
    private static final String F_VERSION = "version";
    /**
     * Bumping this makes every previously stored string fail to deserialize with an IOException.
     */
    private static final int V_CURRENT = 1;


    public ScreensaverCollectionSerializer() {
    }


    /**
     * A null selection is stored as the m.b.c_2.c marker and reads back as null. Every failure,
     * including a NullPointerException for a collection with a null id or type, is rethrown as an
     * IOException.
     */
    public String serialize(CollectionsResponse2 selection) throws IOException {
        try {
                m.b.c_2 json = new m.b.c_2();
                json.b(F_VERSION, V_CURRENT);

                if (selection == null) {
                    json.a(F_COLLECTION_SELECTION, m.b.c_2.c);
                } else {
                    m.b.c_2 selectionJson = new m.b.c_2();
                    json.a(F_COLLECTION_SELECTION, selectionJson);

                    selectionJson.b(F_SOURCE, selection.getSource());
                    // The start time is stored under "creationTimestamp" and the end time under
                    // "syncTimestamp". selectionFromJson reads them back in the same order.
                    selectionJson.b(F_TIMESTAMP, selection.getStartTime());
                    selectionJson.b(F_SYNC_TIMESTAMP, selection.getEndTime());
                    selectionJson.a(C_SELECTED_COLLECTIONS, collectionsToJson(selection.getCollections()));
                }
                return json.toString();
        } catch (Exception ex) {
            throw new IOException("Unable to serialize the collection selection.", ex);
        }
    }

    /**
     * Keeps list order, so collections deserialize in the order they were selected. A null list
     * fails here and is wrapped by serialize.
     */
    private m.b.a collectionsToJson(final List<Collection2> collections) throws m.b.b {
        m.b.a jCollections = new m.b.a();
        for (Collection2 collection : collections) {
            jCollections.a(collectionToJson(collection));
        }
        return jCollections;
    }


    /**
     * Id and type are required and checked before anything is written. A null name is stored as
     * the m.b.c_2.c marker so it can round-trip to null.
     */
    private m.b.c_2 collectionToJson(final Collection2 collection) throws m.b.b {
        m.b.c_2 jObject = new m.b.c_2();

        if (collection.getId() == null) {
            throw new NullPointerException("The collection's ID may not be null");
        }

        if (collection.getType() == null) {
            throw new NullPointerException("The collection's type may not be null");
        }

        jObject.a(F_COLLECTION_NAME, collection.getName() != null ? collection.getName() : m.b.c_2.c);
        jObject.a(F_COLLECTION_ID, collection.getId());
        // This is written with toString() and read back with CollectionType.valueOf(), so
        // toString() must return the constant's name.
        jObject.a(F_COLLECTION_TYPE, collection.getType().toString());
        return jObject;
    }


    /**
     * Retrieve and re-create a ScreensaverCollectionSelection from the given serialized data.
     * @param data the serialized collection data, not null or empty.
     *
     * @return a {@link BasicScreensaverCollectionSelection} or null if no selection is serialized.
     * @throws IOException if the data cannot be parsed or has an unsupported format version.
     */
    public CollectionsResponse2 deserialize(String data) throws IOException {
        // Null or empty input throws IllegalArgumentException outside the try, so it is not turned
        // into an IOException.
        if (TextUtils.isEmpty(data)) {
            throw new IllegalArgumentException("The serialized collection may not be null or empty");
        }
        try {
            m.b.c_2 json = new m.b.c_2(data);
            return selectionFromJson(json);
        } catch (Exception ex) {
            // Version and parse failures from selectionFromJson end up here as the cause of this
            // IOException.
            throw new IOException("Error retrieving the serialized data from the string", ex);
        }
    }


    private CollectionsResponse2 selectionFromJson(final m.b.c_2 json) throws m.b.b, IOException {

        // The version is checked before anything else is read, so a format change cannot be
        // half-parsed.
        int version = json.c(F_VERSION);
        if (V_CURRENT != version) {
            throw new IOException("Invalid serialization format version found (" + version + ")");
        }

        // The marker written by serialize for a null selection.
        if (m.b.c_2.c.equals(json.a(F_COLLECTION_SELECTION))) {
            return null;
        }

        m.b.c_2 collection = json.e(F_COLLECTION_SELECTION);

        int source = collection.c(F_SOURCE);
        long startTime = collection.f(F_TIMESTAMP);
        long syncTime = collection.f(F_SYNC_TIMESTAMP);
        List<Collection2> collections = collectionsFromJson(collection.d(C_SELECTED_COLLECTIONS));

        return new BasicScreensaverCollectionSelection(collections, source, startTime, syncTime);
    }


    /**
     * Entries come back in stored order. A missing id or type, or an unknown type name, makes the
     * whole call fail.
     */
    private List<Collection2> collectionsFromJson(final m.b.a jCollections) throws m.b.b {
        List<Collection2> collections = new ArrayList<Collection2>();
        for (int i = 0; i < jCollections.a(); ++i) {
            m.b.c_2 jCollection = jCollections.a(i);
            // The name is the only optional field; the marker value maps back to null.
            String name = m.b.c_2.c.equals(jCollection.a(F_COLLECTION_NAME)) ? null : jCollection.h(F_COLLECTION_NAME);
            String id = jCollection.h(F_COLLECTION_ID);
            String type = jCollection.h(F_COLLECTION_TYPE);

            collections.add(new BasicScreensaverCollection(name, id, Collection2.CollectionType.valueOf(type)));
        }
        return collections;
    }
}
