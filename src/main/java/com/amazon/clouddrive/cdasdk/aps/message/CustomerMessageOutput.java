package com.amazon.clouddrive.cdasdk.aps.message;

import com.amazon.clouddrive.cdasdk.aps.common.APSOutput;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Messages for the customer; the answer to a sent notification, and part of an experience model.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CustomerMessageOutput extends APSOutput {
}
