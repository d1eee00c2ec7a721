/*
 * Adds customerId to the applicationId and lang of the base request; equals and hashCode compare
 * all three.
 */
package com.amazon.clouddrive.cdasdk.prompto.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A request made for one customer.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PromptoServiceCustomerRequest extends PromptoServiceRequest {
    @JsonProperty("customerId")
    private String customerId;
}
