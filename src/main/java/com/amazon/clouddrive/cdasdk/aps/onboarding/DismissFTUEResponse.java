/*
 * The empty response of the FTUE dismiss call; it adds no fields beyond APSOutput.
 */
package com.amazon.clouddrive.cdasdk.aps.onboarding;

import com.amazon.clouddrive.cdasdk.aps.common.APSOutput;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DismissFTUEResponse extends APSOutput {
}
