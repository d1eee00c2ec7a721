/*
 * Holds one metric record as a Jackson bean: each field and each setter is bound to an upper-case
 * JSON key, so serialized output and parsed input use names like CLIENT_ID and EVENT_COUNT.
 * MetricFactory fills a fresh instance through the setters, one per counter of an event. equals,
 * hashCode and toString each walk all fifteen fields in the same order, with canEqual letting a
 * subclass refuse equality from both sides.
 */
package app.device.core.metrics;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CustomerMetric {
    /**
     * MetricFactory fills this with the device type of the settings object it gets from
     * ClientInfo.
     */
    @JsonProperty("CLIENT_ID")
    private String clientId;
    @JsonProperty("CLIENT_VERSION")
    private String clientVersion;
    @JsonProperty("CUSTOMER_ID")
    private String customerId;
    /**
     * Text timestamp, not a date type; MetricFactory writes it in yyyy-MM-dd.HH:mm:ss form in GMT,
     * the same string it puts in START_DATETIME_UTC.
     */
    @JsonProperty("END_DATETIME_UTC")
    private String endDatetimeUtc;
    @JsonProperty("DEVICE_MODEL")
    private String deviceModel;
    @JsonProperty("DEVICE_PLATFORM")
    private String devicePlatform;
    @JsonProperty("DEVICE_SERIAL_NUMBER")
    private String deviceSerialNumber;
    @JsonProperty("DEVICE_VERSION")
    private String deviceVersion;
    /**
     * Primitive int, so an unset count is 0 rather than null; as the only non-String field, equals
     * compares it with != and hashCode adds it without a null case.
     */
    @JsonProperty("EVENT_COUNT")
    private int eventCount;
    /**
     * MetricFactory takes this from the counter's MetricName, so one event yields one record per
     * counter name.
     */
    @JsonProperty("EVENT_NAME")
    private String eventName;
    @JsonProperty("EVENT_TAG")
    private String eventTag;
    @JsonProperty("PAGE_NAME")
    private String pageName;
    @JsonProperty("SESSION_ID")
    private String sessionId;
    @JsonProperty("START_DATETIME_UTC")
    private String startDatetimeUtc;
    /**
     * Copied from the event's status by MetricFactory; compared last in equals and hashed last in
     * hashCode.
     */
    @JsonProperty("STATUS")
    private String status;

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDevicePlatform() {
        return this.devicePlatform;
    }

    @Override
    public int hashCode() {
        // Reuses one local for every String field in turn; each null contributes 43, any other
        // value its own hashCode, and the running total is multiplied by 59 before each add,
        // wrapping silently in int arithmetic.
        String clientId = getClientId();
        // Seeds the total as 59 plus the first field's hash; with clientId null this gives 102,
        // and a null clientVersion next makes it 102 * 59 + 43 = 6061.
        int result = (clientId == null ? 43 : clientId.hashCode()) + 59;
        clientId = getClientVersion();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getCustomerId();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getEndDatetimeUtc();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getDeviceModel();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getDevicePlatform();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getDeviceSerialNumber();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getDeviceVersion();
        // eventCount joins directly with no null branch after one more multiply by 59, keeping its
        // place between deviceVersion and eventName as in equals.
        result = ((result * 59) + (clientId == null ? 43 : clientId.hashCode())) * 59 + getEventCount();
        clientId = getEventName();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getEventTag();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getPageName();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getSessionId();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getStartDatetimeUtc();
        result = (result * 59) + (clientId == null ? 43 : clientId.hashCode());
        clientId = getStatus();
        // Ends with status; every field read here is also compared in equals, which keeps equal
        // objects at equal hashes.
        return (result * 59) + (clientId == null ? 43 : clientId.hashCode());
    }

    /**
     * Called on the other object in equals, so a subclass overriding this to reject plain
     * CustomerMetric makes equality fail from both sides and keeps it symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CustomerMetric;
    }

    public String getDeviceSerialNumber() {
        return this.deviceSerialNumber;
    }

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    @Override
    public boolean equals(Object o) {
        // Starts as true and is cleared only by the final status check, so it decides the result
        // once every earlier field has matched.
        boolean differs = true;
        if (o == this) {
            return true;
        }
        // instanceof already rejects null, so no separate null check is needed before the cast.
        if (!(o instanceof CustomerMetric)) {
            return false;
        }
        CustomerMetric other = (CustomerMetric) o;
        // Asks the other side, not this one, so a subclass's canEqual is consulted even when this
        // object is the base class.
        if (!other.canEqual(this)) {
            return false;
        }
        String thisClientId = getClientId();
        String otherClientId = other.getClientId();
        // Each String field uses the same null-safe rule: two nulls match, a null and a non-null
        // differ, otherwise String.equals decides; the first mismatch returns false without
        // checking later fields.
        if (thisClientId != null ? !thisClientId.equals(otherClientId) : otherClientId != null) {
            return false;
        }
        String thisClientVersion = getClientVersion();
        String otherClientVersion = other.getClientVersion();
        if (thisClientVersion != null ? !thisClientVersion.equals(otherClientVersion) : otherClientVersion != null) {
            return false;
        }
        String thisCustomerId = getCustomerId();
        String otherCustomerId = other.getCustomerId();
        if (thisCustomerId != null ? !thisCustomerId.equals(otherCustomerId) : otherCustomerId != null) {
            return false;
        }
        String thisEndDatetimeUtc = getEndDatetimeUtc();
        String otherEndDatetimeUtc = other.getEndDatetimeUtc();
        if (thisEndDatetimeUtc != null ? !thisEndDatetimeUtc.equals(otherEndDatetimeUtc) : otherEndDatetimeUtc != null) {
            return false;
        }
        String thisDeviceModel = getDeviceModel();
        String otherDeviceModel = other.getDeviceModel();
        if (thisDeviceModel != null ? !thisDeviceModel.equals(otherDeviceModel) : otherDeviceModel != null) {
            return false;
        }
        String thisDevicePlatform = getDevicePlatform();
        String otherDevicePlatform = other.getDevicePlatform();
        if (thisDevicePlatform != null ? !thisDevicePlatform.equals(otherDevicePlatform) : otherDevicePlatform != null) {
            return false;
        }
        String thisDeviceSerialNumber = getDeviceSerialNumber();
        String otherDeviceSerialNumber = other.getDeviceSerialNumber();
        if (thisDeviceSerialNumber != null ? !thisDeviceSerialNumber.equals(otherDeviceSerialNumber) : otherDeviceSerialNumber != null) {
            return false;
        }
        String thisDeviceVersion = getDeviceVersion();
        String otherDeviceVersion = other.getDeviceVersion();
        if (thisDeviceVersion != null ? !thisDeviceVersion.equals(otherDeviceVersion) : otherDeviceVersion != null) {
            return false;
        }
        if (getEventCount() != other.getEventCount()) {
            return false;
        }
        String thisEventName = getEventName();
        String otherEventName = other.getEventName();
        if (thisEventName != null ? !thisEventName.equals(otherEventName) : otherEventName != null) {
            return false;
        }
        String thisEventTag = getEventTag();
        String otherEventTag = other.getEventTag();
        if (thisEventTag != null ? !thisEventTag.equals(otherEventTag) : otherEventTag != null) {
            return false;
        }
        String thisPageName = getPageName();
        String otherPageName = other.getPageName();
        if (thisPageName != null ? !thisPageName.equals(otherPageName) : otherPageName != null) {
            return false;
        }
        String thisSessionId = getSessionId();
        String otherSessionId = other.getSessionId();
        if (thisSessionId != null ? !thisSessionId.equals(otherSessionId) : otherSessionId != null) {
            return false;
        }
        String thisStartDatetimeUtc = getStartDatetimeUtc();
        String otherStartDatetimeUtc = other.getStartDatetimeUtc();
        if (thisStartDatetimeUtc != null ? !thisStartDatetimeUtc.equals(otherStartDatetimeUtc) : otherStartDatetimeUtc != null) {
            return false;
        }
        String thisStatus = getStatus();
        String otherStatus = other.getStatus();
        // Same null-safe rule as the other fields, written with the differs flag: both null, or
        // equal text, clears it and the method returns true.
        if (thisStatus == null) {
            if (otherStatus == null) {
                differs = false;
            }
        } else if (thisStatus.equals(otherStatus)) {
            differs = false;
        }
        return !differs;
    }

    public String getEndDatetimeUtc() {
        return this.endDatetimeUtc;
    }

    public String getClientId() {
        return this.clientId;
    }

    public int getEventCount() {
        return this.eventCount;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getEventTag() {
        return this.eventTag;
    }

    public String getPageName() {
        return this.pageName;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getStartDatetimeUtc() {
        return this.startDatetimeUtc;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Setters repeat the JSON key, so Jackson binds input through them under the same upper-case
     * name the field uses for output.
     */
    @JsonProperty("CLIENT_ID")
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @JsonProperty("CLIENT_VERSION")
    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    @JsonProperty("CUSTOMER_ID")
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @JsonProperty("DEVICE_MODEL")
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @JsonProperty("DEVICE_PLATFORM")
    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    @JsonProperty("DEVICE_SERIAL_NUMBER")
    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    @JsonProperty("DEVICE_VERSION")
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    @JsonProperty("END_DATETIME_UTC")
    public void setEndDatetimeUtc(String endDatetimeUtc) {
        this.endDatetimeUtc = endDatetimeUtc;
    }

    /**
     * Takes a primitive, so an Integer a caller unboxes into it must not be null.
     */
    @JsonProperty("EVENT_COUNT")
    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    @JsonProperty("EVENT_NAME")
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @JsonProperty("EVENT_TAG")
    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    @JsonProperty("PAGE_NAME")
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @JsonProperty("SESSION_ID")
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @JsonProperty("START_DATETIME_UTC")
    public void setStartDatetimeUtc(String startDatetimeUtc) {
        this.startDatetimeUtc = startDatetimeUtc;
    }

    @JsonProperty("STATUS")
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order, including customer id and serial number, with
        // null shown as the text null.
        return "CustomerMetric(clientId=" + getClientId() + ", clientVersion=" + getClientVersion() + ", customerId=" + getCustomerId() + ", endDatetimeUtc=" + getEndDatetimeUtc() + ", deviceModel=" + getDeviceModel() + ", devicePlatform=" + getDevicePlatform() + ", deviceSerialNumber=" + getDeviceSerialNumber() + ", deviceVersion=" + getDeviceVersion() + ", eventCount=" + getEventCount() + ", eventName=" + getEventName() + ", eventTag=" + getEventTag() + ", pageName=" + getPageName() + ", sessionId=" + getSessionId() + ", startDatetimeUtc=" + getStartDatetimeUtc() + ", status=" + getStatus() + ")";
    }
}
