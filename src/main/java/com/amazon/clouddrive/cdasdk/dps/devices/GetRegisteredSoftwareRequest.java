package com.amazon.clouddrive.cdasdk.dps.devices;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The software the customer has registered, e.g. companion mobile apps.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetRegisteredSoftwareRequest extends DPSRequest {
}
