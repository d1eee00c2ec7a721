/*
 * Jackson maps a cover reference with its id, owner id, temporary link and default flag.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class CoverObject {
    @JsonProperty("id")
    private String id;

    @JsonProperty("tempLink")
    private String tempLink;

    @JsonProperty("ownerId")
    private String ownerId;

    /**
     * Boxed Boolean, so an absent isDefault stays null rather than becoming false.
     */
    @JsonProperty("isDefault")
    private Boolean isDefault;
}
