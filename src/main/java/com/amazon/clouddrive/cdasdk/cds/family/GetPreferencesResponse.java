package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The flags are Boolean, not boolean, so a flag missing from the JSON stays null. Check for null
 * before unboxing, and treat it apart from false.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
@Setter
@Getter
public class GetPreferencesResponse extends CloudDriveResponse {

    /**
     * The family recognition enabled flag
     */
    @JsonProperty("recognitionEnabledFamily")
    private Boolean recognitionEnabledFamily;

    /**
     * The family name
     */
    @JsonProperty("familyName")
    private String familyName;

    /**
     * The name
     */
    @JsonProperty("name")
    private String name;

    /**
     * The recognition enabled flag
     */
    @JsonProperty("recognitionEnabled")
    private Boolean recognitionEnabled;

    /**
     * The node ID of the family avatar
     */
    @JsonProperty("avatarNodeId")
    private String avatarNodeId;

    /**
     * The personal recognition enabled flag
     */
    @JsonProperty("recognitionEnabledPersonal")
    private Boolean recognitionEnabledPersonal;

    /**
     * Preference value indicating that the content should be added to family archive
     */
    @JsonProperty("autoAddContentToFamilyArchive")
    private Boolean autoAddContentToFamilyArchive;
}
