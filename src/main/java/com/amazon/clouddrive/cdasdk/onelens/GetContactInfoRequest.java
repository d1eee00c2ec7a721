/*
 * Carries the customer id that OneLensCallsImpl places in the contact-info URL path. Equality
 * includes the OneLensRequest fields.
 */
package com.amazon.clouddrive.cdasdk.onelens;

import com.amazon.clouddrive.cdasdk.onelens.common.OneLensRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetContactInfoRequest extends OneLensRequest {

    @JsonProperty("customerId")
    private String customerId;
}
