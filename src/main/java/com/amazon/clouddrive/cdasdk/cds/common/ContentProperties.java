package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * What a node's content is: image properties for photos, and the date it was taken.
 */
@Data
public class ContentProperties {
    @JsonProperty("image")
    private ImageProperties image;
    @JsonProperty("contentDate")
    private ISO8601 contentDate;
}
