package com.amazon.clouddrive.cdasdk.prompto.invites;

/**
 * Kinds of invite address; Jackson writes each constant by name.
 */
public enum InviteAddressType {
    EMAIL, SMS, CUSTOMER_ID
}
