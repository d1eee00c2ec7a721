package com.amazon.clouddrive.cdasdk.aps.account;

import com.amazon.clouddrive.cdasdk.aps.common.APSOutput;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The account settings part of an experience model; nothing reads its content.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AccountSettingsOutput extends APSOutput {
}
