/*
 * Builds the contextual metadata string. The current operating mode is wrapped in a ModeHolder,
 * serialized to JSON with Jackson, and Base64-encoded in URL-safe form without line breaks, so it
 * fits in a query parameter.
 */
package app.hints;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

class MetadataEncoder {
    private static final String TAG = "d";
    private static ObjectMapper objectMapper;

    static {
        // One shared mapper, configured once: empty beans serialize instead of throwing, and null
        // properties are left out, so a missing mode encodes as {}.
        objectMapper = new ObjectMapper();
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    public String encode(Context context, FreetimeModeSource source) throws JsonProcessingException {
        ModeHolder.Builder builder = new ModeHolder.Builder();
        addFreetimeMode(context, source, builder);

        byte[] serializedModeHolderBytes = objectMapper.writeValueAsBytes(builder.build());

        // URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the output free of newlines.
        return Base64.encodeToString(serializedModeHolderBytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static void addFreetimeMode(Context context, FreetimeModeSource source, ModeHolder.Builder builder) {
        // Retrieving the freetime mode may throw; its value is then left out.
        try {
            FreetimeMode freetimeMode = source.getFreetimeMode(context);
            // A null mode from the source is stored as is and later omitted from the JSON.
            builder.setMode(freetimeMode);
        } catch (Exception e) {
            Log.e(TAG, "Exception retrieving freetime mode, omitting its value from contextual metadata", e);
        }
    }
}
