/*
 * Converts ByteBuffer values to and from JSON strings that hold their Base64 text, acting as both
 * the Gson serializer and the Gson deserializer for that type. Decoding wraps the decoded bytes in
 * a new buffer. Encoding copies only the bytes the buffer has remaining.
 */
package app.blob;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;

import net.iharder.Base64;

public class BlobSerializer implements JsonSerializer<ByteBuffer>, JsonDeserializer<ByteBuffer> {

    @Override
    public ByteBuffer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // The Base64 library reports undecodable input as IOException. It is rethrown as
            // JsonParseException, so Gson reports it as an ordinary parse failure.
            return ByteBuffer.wrap(Base64.decode(json.getAsString()));
        } catch (IOException e) {
            throw new JsonParseException("Can't decode Blob element", e);
        }
    }

    @Override
    public JsonElement serialize(ByteBuffer src, Type typeOfSrc,
            JsonSerializationContext context) {
        // A null or fully consumed buffer serializes as the empty string, not as JSON null.
        String output = "";
        if (null != src && src.hasRemaining()) {
            byte[] bytes = new byte[src.remaining()];
            // Reading through a duplicate leaves the caller's position unchanged. Only position to
            // limit is encoded: a 10-byte buffer at position 4 yields 6 encoded bytes.
            src.duplicate().get(bytes);
            output = Base64.encodeBytes(bytes);
        }

        return new JsonPrimitive(output);
    }

}
