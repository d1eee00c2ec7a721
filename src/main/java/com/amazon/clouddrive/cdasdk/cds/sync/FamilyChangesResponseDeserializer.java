/*
 * Reads a top-level JSON array of family change events into a FamilyChangesResponse. Each element
 * is handed to the supplied ObjectMapper, and the latest checkpoint is tracked along the way.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FamilyChangesResponseDeserializer extends JsonDeserializer<FamilyChangesResponse> {

    private final ObjectMapper objectMapper;

    public FamilyChangesResponseDeserializer(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Override
    public FamilyChangesResponse deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        // A JSON null yields a null response, and any token other than an array start is rejected.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + token);
        }

        final List<FamilyChangeEvent> events = new LinkedList<>();
        final FamilyChangesResponse response = new FamilyChangesResponse();
        response.setEvents(events);
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            // Truncated input never yields END_ARRAY, so this check keeps the loop from spinning
            // at end of input.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input");
            }
            final FamilyChangeEvent event = objectMapper.readValue(parser, FamilyChangeEvent.class);
            // Null array elements are skipped and not added to the list.
            if (event == null) {
                continue;
            }
            events.add(event);
            // Later checkpoints overwrite earlier ones. For [checkpoint "a", node update,
            // checkpoint "b"], the list holds three events and lastCheckpoint is "b". With no
            // checkpoint it stays null.
            if (FamilyChangeEventType.CHECKPOINT.equals(event.getEventType())) {
                response.setLastCheckpoint(((CheckpointEvent) event).getCheckpoint());
            }
        }
        return response;
    }
}
