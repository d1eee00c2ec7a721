/*
 * Builds the five DPS call groups once, in the constructor, and hands them out through getters.
 * Each group impl creates its own Retrofit binding from the shared Retrofit, so the groups differ
 * only in their endpoints.
 */
package com.amazon.clouddrive.cdasdk.dps;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.dps.collections.DPSCollectionsCalls;
import com.amazon.clouddrive.cdasdk.dps.collections.DPSCollectionsCallsImpl;
import com.amazon.clouddrive.cdasdk.dps.devices.DPSDevicesCalls;
import com.amazon.clouddrive.cdasdk.dps.devices.DPSDevicesCallsImpl;
import com.amazon.clouddrive.cdasdk.dps.event.DPSEventCalls;
import com.amazon.clouddrive.cdasdk.dps.event.DPSEventCallsImpl;
import com.amazon.clouddrive.cdasdk.dps.notifications.DPSNotificationsCalls;
import com.amazon.clouddrive.cdasdk.dps.notifications.DPSNotificationsCallsImpl;
import com.amazon.clouddrive.cdasdk.dps.settings.DPSSettingsCalls;
import com.amazon.clouddrive.cdasdk.dps.settings.DPSSettingsCallsImpl;

import retrofit2.Retrofit;

/**
 * All groups share one DPSCallUtil and the Retrofit bound to the DPS base URL.
 */
public class DPSCallsImpl implements DPSCalls {
    /**
     * Final and set only in the constructor, so every getter call returns the same instance.
     */
    private final DPSCollectionsCalls collectionCalls;
    private final DPSSettingsCalls settingsCalls;
    private final DPSDevicesCalls devicesCalls;
    private final DPSEventCalls eventCalls;
    private final DPSNotificationsCalls notificationsCalls;

    /**
     * Construction is eager: each group impl calls retrofit.create for its binding here, not on
     * first use.
     */
    public DPSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofit) {
        // One DPSCallUtil for all groups, so every DPS call goes through the same util, tagged
        // with the DPS metrics service and the same client config.
        final DPSCallUtil callUtil = new DPSCallUtil(clientConfig);
        collectionCalls = new DPSCollectionsCallsImpl(callUtil, retrofit);
        settingsCalls = new DPSSettingsCallsImpl(callUtil, retrofit);
        devicesCalls = new DPSDevicesCallsImpl(callUtil, retrofit);
        eventCalls = new DPSEventCallsImpl(callUtil, retrofit);
        notificationsCalls = new DPSNotificationsCallsImpl(callUtil, retrofit);
    }

    /**
     * Getters only return the prebuilt instances and create nothing.
     */
    @Override
    public DPSCollectionsCalls getCollectionCalls() {
        return collectionCalls;
    }

    @Override
    public DPSSettingsCalls getSettingsCalls() {
        return settingsCalls;
    }

    @Override
    public DPSDevicesCalls getDevicesCalls() {
        return devicesCalls;
    }

    @Override
    public DPSEventCalls getEventCalls() {
        return eventCalls;
    }

    @Override
    public DPSNotificationsCalls getNotificationsCalls() {
        return notificationsCalls;
    }
}
