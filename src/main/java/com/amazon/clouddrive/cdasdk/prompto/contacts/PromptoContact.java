/*
 * Base contact carrying only id and kind, extended by ContactResponse.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class PromptoContact {
    @JsonProperty("id")
    private String id;

    @JsonProperty("kind")
    private String kind;
}
