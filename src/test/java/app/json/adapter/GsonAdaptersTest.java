/*
 * Checks that a Gson instance with two registered adapters writes an Ad's abstract Placement field
 * with a "__type" tag naming the concrete class, and writes its ByteBuffer field as a string. The
 * test reads both back into equal values. It also expects JsonParseException for an unknown tag or
 * a malformed payload string. Both tests share the one gson field.
 */
package app.json.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.blob.BlobSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.nio.ByteBuffer;

public class GsonAdaptersTest {

    /**
     * Gson cannot create an abstract class on its own, so reading Ad.placement depends on the tag
     * adapter registered for this type.
     */
    abstract static class Placement {
    }

    static final class Banner extends Placement {
        String slot;
    }

    static final class Ad {
        Placement placement;
        ByteBuffer payload;
    }

    // Registered as the ad clients register them.
    private final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(ByteBuffer.class, new BlobSerializer())
            .registerTypeAdapter(Placement.class, new TypeTagAdapter())
            .create();

    @Test
    public void taggedTypesAndBlobsRoundTrip() {
        Banner banner = new Banner();
        banner.slot = "top";
        Ad ad = new Ad();
        ad.placement = banner;
        ad.payload = ByteBuffer.wrap(new byte[] {1, 2, 3});

        String json = gson.toJson(ad);
        // The tag joins the package and the binary class name with '#', so the nested class keeps
        // its '$'.
        assertTrue(json, json.contains("\"__type\":\"app.json.adapter#GsonAdaptersTest$Banner\""));
        assertTrue(json, json.contains("\"payload\":\"AQID\""));

        Ad back = gson.fromJson(json, Ad.class);
        // The cast succeeds only if the tag was resolved back to Banner rather than to some other
        // Placement.
        assertEquals("top", ((Banner) back.placement).slot);
        // array() returns the whole backing array, so this also checks that the decoded buffer
        // holds exactly the three bytes with no spare capacity.
        assertArrayEquals(new byte[] {1, 2, 3}, back.payload.array());
    }

    @Test
    public void unknownTypeTagOrBadBase64Fails() {
        // The tag names a class that does not exist, so it cannot be resolved.
        assertThrows(JsonParseException.class,
                () -> gson.fromJson("{\"placement\":{\"__type\":\"app.json#Missing\"}}", Ad.class));
        // The payload string cannot be decoded by the blob adapter, so reading it fails the same
        // way.
        assertThrows(JsonParseException.class, () -> gson.fromJson("{\"payload\":\"AQ@@\"}", Ad.class));
    }
}
