/*
 * Models one contact read from a service reply, adding display fields to the inherited id and
 * kind.
 */
package com.amazon.clouddrive.cdasdk.prompto.contacts;

import com.amazon.clouddrive.cdasdk.prompto.photos.PhotoResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashing also cover the inherited id and kind, so two contacts differing only there
 * are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ContactResponse extends PromptoContact {
    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("tags")
    private Map<String, String> tags;

    @JsonProperty("coverPhoto")
    private PhotoResponse coverPhoto;

    @JsonProperty("capabilities")
    private List<String> capabilities;
}
