/*
 * Jackson maps one update entry, made of a path, an op string and the collection properties it
 * carries; Lombok's @Data generates its accessors.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class CollectionPropertiesUpdateObject {
    @JsonProperty("path")
    private String path;

    @JsonProperty("op")
    private String op;

    @JsonProperty("collectionProperties")
    private CollectionProperties collectionProperties;
}
