/*
 * Supplies device details for a Kindle-category device. The device type id is read lazily from a
 * DeviceDataStore and seeds a default DeviceTypeConfig at construction. updateDeviceTypeConfig
 * later rebuilds the flags by checking that id against four lists, and records a
 * DeviceTypeUsingDefault metric when the result matches the defaults. Product and build version
 * come from android.os.Build, and the serial name comes from customer attributes with a Build
 * serial as fallback.
 */
package app.account;

import android.annotation.SuppressLint;
import android.os.Build;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;

import java.util.List;

import app.logging.Logger2;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public class DeviceInfoImpl extends BaseCustomerAttributeInfo implements DeviceInfo {
    private final Logger2 logger;
    private final DeviceDataStore dataStore;
    private final ClientMetricsRecorder metricsLogger;

    private String serialName;
    private String encryptedDeviceTypeId;
    private DeviceTypeConfig deviceTypeConfig;

    public DeviceInfoImpl(final CustomerAttributeStore attributeSource,
                          final AccountInfo config,
                          final Logger2 logger,
                          final ClientMetricsRecorder metricsLogger,
                          final DeviceDataStore dataStore) {
        super(config, attributeSource, logger);
        this.logger = logger;
        this.metricsLogger = metricsLogger;
        this.dataStore = dataStore;
        // Runs after logger and dataStore are assigned because the lookup uses both. A missing id
        // yields a config with an empty device type.
        deviceTypeConfig = new DeviceTypeConfig(getEncryptedDeviceTypeId());
    }

    public void updateDeviceTypeConfig(final List<String> nonBasicDeviceTypes,
                                       final List<String> nonAdvancedDeviceTypes,
                                       final List<String> voiceDeviceTypes,
                                       final List<String> nonPhotoDeviceTypes) {
        final String encryptedDeviceTypeId = getEncryptedDeviceTypeId();

        if (encryptedDeviceTypeId == null) {
            logger.w("DeviceInfoImpl", "Unable to get Encrypted Device Type ID, using Default DeviceType");
            // Leaves the current config in place, which after construction is the default one.
            return;
        }

        // Three lists exclude the device type and one includes it. With the id only in
        // voiceDeviceTypes, the flags are true, true, true, true. Every list must be non-null.
        deviceTypeConfig = new DeviceTypeConfig(
                encryptedDeviceTypeId,
                !nonBasicDeviceTypes.contains(encryptedDeviceTypeId),
                !nonAdvancedDeviceTypes.contains(encryptedDeviceTypeId),
                voiceDeviceTypes.contains(encryptedDeviceTypeId),
                !nonPhotoDeviceTypes.contains(encryptedDeviceTypeId));

        // The metric is recorded only when the result equals the defaults (true, true, false,
        // true).
        if (deviceTypeConfig.isDefault()) {
            metricsLogger.record("DeviceInfoImpl", DeviceInfoEvent.DeviceTypeUsingDefault);
        }
    }

    @Override
    public DeviceCategory getDeviceCategory() {
        return DeviceCategory.KINDLE;
    }

    @Override
    public String getProduct() {
        return Build.PRODUCT;
    }

    @Override
    public String getBuildVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    @Override
    public DeviceTypeConfig getDeviceTypeConfig() {
        return deviceTypeConfig;
    }

    String getEncryptedDeviceTypeId() {
        // Only a non-null value is cached, so a failed or null read is retried on the next call.
        if (encryptedDeviceTypeId == null) {
            if (dataStore != null) {
                try {
                    encryptedDeviceTypeId = dataStore.getValue("DeviceType");
                } catch (DeviceDataStoreException ex) {
                    logger.e("DeviceInfoImpl", "Error occurred in retrieving encrypted device id.", ex);
                }
            } else {
                logger.e("DeviceInfoImpl", "Could not get DeviceDataStore.");
            }
        }
        return encryptedDeviceTypeId;
    }

    @SuppressLint("MissingPermission")
    String getSerial() {
        return Build.getSerial();
    }

    @Override
    public String getSerialName() {
        if (serialName == null) {
            final String defaultValue;
            // From API level O the serial comes from Build.getSerial(), and otherwise from the
            // deprecated Build.SERIAL field. Either one serves only as the default for the
            // attribute lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                defaultValue = getSerial();
            } else {
                defaultValue = Build.SERIAL;
            }
            serialName = getAttributeOrDefault("com.amazon.dcp.sso.token.device.deviceserialname", defaultValue);
        }
        return serialName;
    }

    /**
     * Metric name with a single event. Its event name is the constant's name, and indexed and
     * error variants are built by MetricNames.
     */
    public enum DeviceInfoEvent implements MetricName {
        DeviceTypeUsingDefault;
        @Override public String getEventName() { return name(); }
        @Override public MetricName withIndex(final int index) { return MetricNames.withIndex(this, index); }
        @Override public String getErrorName(final Throwable error) { return MetricNames.errorNameOf(this, error); }
        @Override public MetricName withError(final Throwable error) { return MetricNames.withError(this, error); }
    }

}
