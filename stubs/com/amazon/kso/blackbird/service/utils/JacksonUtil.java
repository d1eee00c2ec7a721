// Stand-in for the Blackbird client library's shared Jackson set-up: one ObjectMapper for the
// JSON that ads, contexts and events travel as inside their parcels. Unknown properties and
// unknown enum values are tolerated, so a newer service's payloads still read.
package com.amazon.kso.blackbird.service.utils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

@Keep
public final class JacksonUtil {
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);

    private JacksonUtil() {
    }

    public static ObjectMapper getObjectMapper() {
        return OBJECT_MAPPER;
    }
}
