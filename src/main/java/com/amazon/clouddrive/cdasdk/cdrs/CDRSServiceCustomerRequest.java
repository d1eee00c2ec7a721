/*
 * Adds a customer id to the shared CDRS request fields; equality also compares the inherited
 * fields.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class CDRSServiceCustomerRequest extends CDRSServiceRequest {
    @JsonProperty("customerId")
    private String customerId;
}
