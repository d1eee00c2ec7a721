/*
 * Jackson maps a SULI error body onto a code, a message and an info map of strings. Unknown JSON
 * properties are ignored instead of failing the parse.
 */
package com.amazon.clouddrive.cdasdk.suli;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;

/**
 * Represents SULI's error response object.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuliError {
    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    @JsonProperty("info")
    private Map<String, String> info;
}
