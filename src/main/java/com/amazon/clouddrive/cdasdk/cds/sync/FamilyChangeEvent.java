package com.amazon.clouddrive.cdasdk.cds.sync;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One entry of the family change feed; the "eventType" field tells which kind it is.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "eventType")
@JsonSubTypes({
        @JsonSubTypes.Type(value = CheckpointEvent.class, name = "CHECKPOINT"),
        @JsonSubTypes.Type(value = FamilyMembershipChangeEvent.class, name = "UPDATE_FAMILY")
})
public interface FamilyChangeEvent {
    FamilyChangeEventType getEventType();
}
