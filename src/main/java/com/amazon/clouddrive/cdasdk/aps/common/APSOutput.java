package com.amazon.clouddrive.cdasdk.aps.common;

import lombok.Data;

/**
 * Base of every APS response.
 */
@Data
public class APSOutput {
}
