/*
 * Contact details returned for a customer. smsServiceAvailable is a boxed Boolean, so it can be
 * null as well as true or false, and unboxing a null would throw.
 */
package com.amazon.clouddrive.cdasdk.onelens;

import com.amazon.clouddrive.cdasdk.onelens.common.OneLensResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of the OneLens getContactInfo call.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetContactInfoResponse extends OneLensResponse {

    @JsonProperty("email")
    private String email;

    @JsonProperty("name")
    private String name;

    @JsonProperty("smsServiceAvailable")
    private Boolean smsServiceAvailable;

    @JsonProperty("textPhoneNumber")
    private String textPhoneNumber;
}
