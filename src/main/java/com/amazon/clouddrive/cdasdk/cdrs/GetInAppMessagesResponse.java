package com.amazon.clouddrive.cdasdk.cdrs;

import com.amazon.clouddrive.cdasdk.cdrs.model.InAppMessage;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Response with in-app messages POJO
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class GetInAppMessagesResponse extends CloudDriveResponse {

    /**
     * List of in-app messages
     */
    @JsonProperty("inAppMessages")
    private List<InAppMessage> inAppMessages;

}
