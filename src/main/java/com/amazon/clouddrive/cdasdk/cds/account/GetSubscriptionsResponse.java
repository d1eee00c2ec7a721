/*
 * Response body reading the "subscriptionsList" JSON array into CloudDriveSubscription objects,
 * with equality covering inherited response fields too.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveSubscription;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetSubscriptionsResponse extends CloudDriveResponse{
    /**
     * Jackson leaves this null when the key is absent, so check before iterating.
     */
    @JsonProperty("subscriptionsList")
    private List<CloudDriveSubscription> subscriptionsList;
}
