package com.amazon.clouddrive.cdasdk.cdds;

import lombok.Data;

/**
 * Data class for within payload.
 */
@Data
public class ServiceRequest {
}
