/*
 * Reports a video error tied to a BlackbirdAd. Jackson builds it from the "ad" and "errorType"
 * properties, passing the ad to BaseEvent and keeping the error type. The nested enum writes its
 * label rather than its constant name, so UNEXPECTED appears in JSON as "Unexpected".
 */
package com.amazon.kso.blackbird.service.events.miniDetails;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class VideoErrorReportEvent
        extends BaseEvent {
    /**
     * This is a compile-time constant, which lets it serve as the property name inside the
     * constructor's annotation.
     */
    private final static String PROP_ERROR_TYPE = "errorType";
    private final VideoErrorReportEvent.ErrorType errorType;

    @JsonCreator
    public VideoErrorReportEvent(@JsonProperty("ad") BlackbirdAd ad, @JsonProperty(PROP_ERROR_TYPE) VideoErrorReportEvent.ErrorType errorType) {
        super(ad);
        this.errorType = errorType;
    }

    public enum ErrorType {
        INVALID_URL("InvalidUrl"),
        NETWORK_DISCONNECTED("NetworkDisconnected"),
        RENDERER_ERROR("RendererError"),
        UNEXPECTED("Unexpected");

        private final String label;

        private ErrorType(String label) {
            this.label = label;
        }

        /**
         * Because toString is overridden as well, the event's Lombok toString shows the same
         * label, for example errorType=RendererError.
         */
        @JsonValue
        @Override
        public String toString() {
            return label;
        }
    }
}
