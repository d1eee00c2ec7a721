/*
 * Parsed family change events plus the checkpoint of the last checkpoint event.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

import java.util.List;

import lombok.Data;

@Data
public class FamilyChangesResponse {

    private String lastCheckpoint;

    private List<FamilyChangeEvent> events;
}
