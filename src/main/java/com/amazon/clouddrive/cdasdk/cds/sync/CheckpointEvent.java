/*
 * Family change event carrying a checkpoint string; it always reports the CHECKPOINT type.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

import lombok.Data;

@Data
public class CheckpointEvent implements FamilyChangeEvent {

    private String checkpoint;

    @Override
    public FamilyChangeEventType getEventType() {
        return FamilyChangeEventType.CHECKPOINT;
    }
}
