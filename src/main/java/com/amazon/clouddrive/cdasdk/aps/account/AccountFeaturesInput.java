/*
 * A request for the account's feature flags; it adds nothing to the fields inherited from
 * APSInput.
 */
package com.amazon.clouddrive.cdasdk.aps.account;

import com.amazon.clouddrive.cdasdk.aps.common.APSInput;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AccountFeaturesInput extends APSInput {
}
