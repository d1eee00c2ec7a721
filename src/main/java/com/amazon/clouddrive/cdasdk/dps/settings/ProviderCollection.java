/*
 * Pairs a provider id with its collection ids, and appears in both settings reads and writes.
 */
package com.amazon.clouddrive.cdasdk.dps.settings;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class ProviderCollection {

    @JsonProperty("providerId")
    private String providerId;

    @JsonProperty("collectionIds")
    private List<String> collectionIds;
}
