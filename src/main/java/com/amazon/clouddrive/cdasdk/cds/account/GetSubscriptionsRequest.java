/*
 * Request body adding one list of strings, serialized under the JSON key "include", to the
 * inherited request fields, which equality also compares.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetSubscriptionsRequest extends CloudDriveRequest{

    @JsonProperty("include")
    private List<String> include;
}
