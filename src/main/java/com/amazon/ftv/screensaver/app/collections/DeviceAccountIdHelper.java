/*
 * Returns the device account id, using the value cached in settings when present and otherwise
 * looking it up with one blocking DPS list-devices call keyed by device type and serial. A
 * successful lookup is written back to settings so later calls skip the network. Any failure is
 * logged and turned into a null return instead of an exception.
 */
package com.amazon.ftv.screensaver.app.collections;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.dps.DPSCalls;
import com.amazon.clouddrive.cdasdk.dps.devices.DeviceResponse;
import com.amazon.clouddrive.cdasdk.dps.devices.ListDevicesRequest;
import com.amazon.clouddrive.cdasdk.dps.devices.ListDevicesResponse;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.DeviceInfo;
import app.logging.Logger2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class that returns the cached device account ID or pulls from DPS Service if it
 * is not cached and stores into cache.
 */
public final class DeviceAccountIdHelper {

    private final SettingsPreferences settings;
    private final DeviceInfo deviceInfo;
    private final CDClient cdClient;
    private final Logger2 logger;

    static {
        // Creates and discards a Companion instance; nothing else in this class uses it.
        new Companion(null);
    }

    public DeviceAccountIdHelper(SettingsPreferences settingsPreferences, DeviceInfo deviceInfo,
            CDClient cdClient, Logger2 logger) {
        // Each check throws at once if its argument is null, so a helper can only be constructed
        // with all four collaborators present.
        Intrinsics.checkNotNullParameter(settingsPreferences, "settingsPreferences");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(cdClient, "cdClient");
        Intrinsics.checkNotNullParameter(logger, "logger");

        this.settings = settingsPreferences;
        this.deviceInfo = deviceInfo;
        this.cdClient = cdClient;
        this.logger = logger;
    }

    /**
     * @return the cached or fetched device account ID, or null if an error occurs.
     */
    public final String getDeviceAccountId() {
        final String TAG = "DeviceAccountIdHelper";
        final String cachedDeviceAccountId = settings.getDeviceAccountId();
        // Any non-null cached value is returned as-is without contacting the server.
        if (cachedDeviceAccountId != null) {
            logger.d(TAG, "Using cached deviceAccountId");
            return cachedDeviceAccountId;
        }

        // Stays null unless the lookup succeeds, so a null return signals that the id could not be
        // obtained.
        String deviceAccountId = null;
        ListDevicesRequest listDevicesRequest = new ListDevicesRequest();
        listDevicesRequest.setDeviceTypeId(deviceInfo.getDeviceTypeConfig().getDeviceType());
        listDevicesRequest.setDsn(deviceInfo.getSerialName());
        try {
            logger.d(TAG, "Fetching deviceAccountId");
            DPSCalls dpsCalls = cdClient.getDPSCalls();
            Intrinsics.checkNotNullExpressionValue(dpsCalls, "cdClient.dpsCalls");
            ListDevicesResponse response = dpsCalls.getDevicesCalls().listDevices(listDevicesRequest).blockingGet();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            // Only the first device in the response is used; an empty device list throws here,
            // which the catch below turns into a null result with nothing cached.
            DeviceResponse deviceResponse = response.getDevices().get(0);
            Intrinsics.checkNotNullExpressionValue(deviceResponse, "response.devices[0]");
            deviceAccountId = deviceResponse.getDeviceAccount();
            // The id is cached before the success log, so it is already stored by the time the
            // caller receives it.
            settings.setDeviceAccountId(deviceAccountId);
            logger.d(TAG, "Successfully received and cached deviceAccountId");
        } catch (Exception e) {
            logger.e(TAG, "Unable to get deviceAccount.", e);
        }
        return deviceAccountId;
    }

    /**
     * Holds no members; the public constructor taking the marker simply delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker x0) {
            this();
        }
    }
}
