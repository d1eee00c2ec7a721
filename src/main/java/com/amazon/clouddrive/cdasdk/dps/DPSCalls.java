/*
 * Entry point to the DPS call groups; each getter returns one area's calls, and DPSCallsImpl wires
 * every area to the same call util.
 */
package com.amazon.clouddrive.cdasdk.dps;

import com.amazon.clouddrive.cdasdk.dps.collections.DPSCollectionsCalls;
import com.amazon.clouddrive.cdasdk.dps.devices.DPSDevicesCalls;
import com.amazon.clouddrive.cdasdk.dps.event.DPSEventCalls;
import com.amazon.clouddrive.cdasdk.dps.notifications.DPSNotificationsCalls;
import com.amazon.clouddrive.cdasdk.dps.settings.DPSSettingsCalls;

/**
 * Device personalization service calls, one group per area.
 */
public interface DPSCalls {
    /**
     * Listing collections and reading their contents.
     */
    DPSCollectionsCalls getCollectionCalls();

    DPSSettingsCalls getSettingsCalls();

    DPSDevicesCalls getDevicesCalls();

    DPSEventCalls getEventCalls();

    DPSNotificationsCalls getNotificationsCalls();
}
