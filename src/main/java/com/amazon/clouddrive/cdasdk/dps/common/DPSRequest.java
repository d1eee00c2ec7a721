package com.amazon.clouddrive.cdasdk.dps.common;

import lombok.Data;

/**
 * Base of every DPS request; DPSCallUtil has nothing to fill in.
 */
@Data
public class DPSRequest {
}
