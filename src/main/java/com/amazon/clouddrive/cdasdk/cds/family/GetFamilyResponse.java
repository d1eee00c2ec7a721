package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.amazon.clouddrive.cdasdk.cds.common.CustomerInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Setter
@Getter
public class GetFamilyResponse extends CloudDriveResponse {

    /**
     * The family ID
     */
    @JsonProperty("familyId")
    private String familyId;

    /**
     * Customer ID of the family admin.
     */
    @JsonProperty("adminId")
    private String adminId;

    /**
     * The customer ID of the caller.
     */
    @JsonProperty("callerId")
    private String callerId;

    /**
     * The member information of the family members
     */
    @JsonProperty("members")
    private List<CustomerInfo> members;

    /**
     * The name of the family
     */
    @JsonProperty("familyName")
    private String familyName;
}
