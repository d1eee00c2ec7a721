/*
 * Streams a hint service JSON response into a HintResponse of LocaleMap entries, each pairing a
 * hint id with per-locale caption and description text. It accepts either a bare array of hints or
 * an object whose _embedded member holds a hints array. Unknown members are skipped at every
 * level. Hints missing an id or localized content are dropped, and incomplete locale entries are
 * kept as null values.
 */
package app.hints;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HintParser {

    /**
     * The parser holds no per-parse state, so one shared instance serves every call.
     */
    private static HintParser instance;

    private HintParser() {
        // singleton
    }

    public static HintParser getInstance() {
        if (instance == null) {
            instance = new HintParser();
        }
        return instance;
    }

    private Map<String, LocalizedWakeword> parseLocalizedMap(JsonReader reader) throws IOException {
        Map<String, LocalizedWakeword> map = new HashMap<>();
        reader.beginObject();

        while (reader.hasNext()) {
            // A locale whose text is incomplete is still stored, mapped to null, so lookups in the
            // map must allow for null values.
            String locale = reader.nextName();
            LocalizedWakeword localizedWakeword = parseLocalizedText(reader);

            map.put(locale, localizedWakeword);
        }

        reader.endObject();
        return map;
    }

    private LocalizedWakeword parseLocalizedText(JsonReader reader) throws IOException {
        reader.beginObject();
        String captionText = null;
        String descriptionText = null;
        String avtTitle = null;

        while (reader.hasNext()) {
            String name = reader.nextName();

            if ("captionText".equals(name)) {
                captionText = reader.nextString();
            } else if ("descriptionText".equals(name)) {
                descriptionText = reader.nextString();
            } else if ("avtTitle".equals(name)
                    && reader.peek().equals(JsonToken.STRING)) {
                avtTitle = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        // Caption and description are required, while avtTitle is optional.
        return (captionText != null && descriptionText != null)
                ? new LocalizedWakeword(captionText, descriptionText, avtTitle)
                : null;
    }

    private LocaleMap parseHint(JsonReader reader) throws IOException {
        String id = null;
        Map<String, LocalizedWakeword> localizedMap = null;

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();

            if ("id".equals(name)) {
                id = reader.nextString();
            } else if ("localizedContent".equals(name)) {
                localizedMap = parseLocalizedMap(reader);
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();

        // Null here tells parseHintArray to discard the entry.
        return ((id != null) && (localizedMap != null))
                ? new LocaleMap(id, localizedMap)
                : null;
    }

    private LocaleMap[] parseHintArray(JsonReader reader) throws IOException {
        List<LocaleMap> mapList = new ArrayList<>();
        reader.beginArray();

        while (reader.hasNext()) {
            LocaleMap entry = parseHint(reader);
            if (entry != null) {
                mapList.add(entry);
            }
        }

        reader.endArray();

        // An empty array yields a zero-length array, not null.
        return mapList.toArray(new LocaleMap[mapList.size()]);
    }

    private LocaleMap[] parseHints(JsonReader reader) throws IOException {

        // With nothing left to read, the result is null, and HintResponse receives that as its
        // hints.
        if (!reader.hasNext()) {
            return null;
        }

        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            return parseHintArray(reader);
        }

        reader.beginObject();
        // The loop condition consumes each name, so once _embedded is found the reader is
        // positioned at its value.
        while (reader.hasNext() && !"_embedded".equals(reader.nextName())) {
            reader.skipValue();
        }

        // Reaching the end of the root without _embedded gives null hints.
        if (!reader.hasNext()) {
            return null;
        }

        LocaleMap[] result = null;

        // Requires _embedded to be an object; any other value makes beginObject throw. If it has
        // no hints member, the result stays null.
        reader.beginObject();
        while (reader.hasNext()) {
            if ("hints".equals(reader.nextName())) {
                result = parseHintArray(reader);
                break;
            } else {
                reader.skipValue();
            }
        }

        // Drains the rest of _embedded and then of the root. Otherwise members after hints would
        // make the following endObject calls throw.
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();    // _embedded
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();    // root

        return result;
    }

    private LocaleMap[] parseStream(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }

        // The body is decoded as UTF-8 whatever the response declares.
        JsonReader reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));

        try {
            return parseHints(reader);
        } finally {
            // Closing the reader also closes the wrapped stream, whether parsing succeeded or
            // threw.
            reader.close();
        }
    }

    public HintResponse parse(String requestId, InputStream stream) throws IOException {
        // A null stream gives a response with null hints; I/O errors propagate to the caller.
        LocaleMap[] hints = parseStream(stream);
        return new HintResponse(requestId, hints);
    }
}
