/*
 * Family change event naming a changed family member, whose type is always UPDATE_FAMILY.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

import com.amazon.clouddrive.cdasdk.cds.common.CustomerInfo;

import lombok.Data;

@Data
public class FamilyMembershipChangeEvent implements FamilyChangeEvent {

    private CustomerInfo member;

    @Override
    public FamilyChangeEventType getEventType() {
        return FamilyChangeEventType.UPDATE_FAMILY;
    }
}
