/*
 * Converts a collection selection to and from a JSON string. The envelope holds a format version,
 * currently 1, and a selection object with source, creation and sync timestamps and an array of
 * collections, each with a name, id and type. deserialize rejects any other version and rebuilds
 * the selection as a BasicScreensaverCollectionSelection holding BasicScreensaverCollection
 * entries. Failures while parsing or building surface as IOException.
 */
package app.account;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
     * Written into every envelope and required to match exactly on read, so data stored with any
     * other value fails to load.
     */
    private static final int V_CURRENT = 1;


    public ScreensaverCollectionSerializer() {
    }


    /**
     * A null selection is stored as the JSONObject.NULL marker and reads back as null. Every failure,
     * including a NullPointerException for a collection with a null id or type, is rethrown as an
     * IOException.
     */
    public String serialize(CollectionsResponse2 selection) throws IOException {
        try {
                JSONObject json = new JSONObject();
                json.put(F_VERSION, V_CURRENT);

                if (selection == null) {
                    json.put(F_COLLECTION_SELECTION, JSONObject.NULL);
                } else {
                    JSONObject selectionJson = new JSONObject();
                    json.put(F_COLLECTION_SELECTION, selectionJson);

                    selectionJson.put(F_SOURCE, selection.getSource());
                    selectionJson.put(F_TIMESTAMP, selection.getStartTime());
                    selectionJson.put(F_SYNC_TIMESTAMP, selection.getEndTime());
                    // The resulting shape is
                    // {"version":1,"screensaverCollectionSelection":{"source":2,"creationTimestamp":1000,"syncTimestamp":0,"selectedScreensaverCollections":[...]}},
                    // with the timestamps stored as JSON numbers.
                    selectionJson.put(C_SELECTED_COLLECTIONS, collectionsToJson(selection.getCollections()));
                }
                return json.toString();
        } catch (Exception ex) {
            throw new IOException("Unable to serialize the collection selection.", ex);
        }
    }

    private JSONArray collectionsToJson(final List<Collection2> collections) throws JSONException {
        JSONArray jCollections = new JSONArray();
        // Keeps list order. A null list throws NullPointerException here, which serialize wraps as
        // IOException.
        for (Collection2 collection : collections) {
            jCollections.put(collectionToJson(collection));
        }
        return jCollections;
    }


    /**
     * Id and type are required and checked before anything is written. A null name is stored as
     * the JSONObject.NULL marker so it can round-trip to null.
     */
    private JSONObject collectionToJson(final Collection2 collection) throws JSONException {
        JSONObject jObject = new JSONObject();

        if (collection.getId() == null) {
            throw new NullPointerException("The collection's ID may not be null");
        }

        if (collection.getType() == null) {
            throw new NullPointerException("The collection's type may not be null");
        }

        jObject.put(F_COLLECTION_NAME, collection.getName() != null ? collection.getName() : JSONObject.NULL);
        jObject.put(F_COLLECTION_ID, collection.getId());
        // The type is stored by its toString text and read back with valueOf, so the two must
        // agree for a round trip.
        jObject.put(F_COLLECTION_TYPE, collection.getType().toString());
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
        // This check sits outside the try, so empty input throws IllegalArgumentException rather
        // than IOException.
        if (TextUtils.isEmpty(data)) {
            throw new IllegalArgumentException("The serialized collection may not be null or empty");
        }
        try {
            JSONObject json = new JSONObject(data);
            return selectionFromJson(json);
        } catch (Exception ex) {
            // Wraps JSON errors, unknown collection types and the version IOException alike, so a
            // version failure arrives as the cause of the outer IOException.
            throw new IOException("Error retrieving the serialized data from the string", ex);
        }
    }


    private CollectionsResponse2 selectionFromJson(final JSONObject json) throws JSONException, IOException {

        int version = json.getInt(F_VERSION);
        if (V_CURRENT != version) {
            throw new IOException("Invalid serialization format version found (" + version + ")");
        }

        // json.get throws JSONException when the selection key is absent, so a missing key fails
        // while an explicit null marker returns null.
        if (JSONObject.NULL.equals(json.get(F_COLLECTION_SELECTION))) {
            return null;
        }

        JSONObject collection = json.getJSONObject(F_COLLECTION_SELECTION);

        int source = collection.getInt(F_SOURCE);
        long startTime = collection.getLong(F_TIMESTAMP);
        long syncTime = collection.getLong(F_SYNC_TIMESTAMP);
        // Any missing field or wrong value type throws JSONException here.
        List<Collection2> collections = collectionsFromJson(collection.getJSONArray(C_SELECTED_COLLECTIONS));

        return new BasicScreensaverCollectionSelection(collections, source, startTime, syncTime);
    }


    private List<Collection2> collectionsFromJson(final JSONArray jCollections) throws JSONException {
        List<Collection2> collections = new ArrayList<Collection2>();
        for (int i = 0; i < jCollections.length(); ++i) {
            JSONObject jCollection = jCollections.getJSONObject(i);
            // The explicit null marker maps back to a null name; id and type must be present.
            String name = JSONObject.NULL.equals(jCollection.get(F_COLLECTION_NAME)) ? null : jCollection.getString(F_COLLECTION_NAME);
            String id = jCollection.getString(F_COLLECTION_ID);
            String type = jCollection.getString(F_COLLECTION_TYPE);

            // An unrecognized type name makes valueOf throw IllegalArgumentException, which
            // deserialize wraps as IOException.
            collections.add(new BasicScreensaverCollection(name, id, Collection2.CollectionType.valueOf(type)));
        }
        return collections;
    }
}
