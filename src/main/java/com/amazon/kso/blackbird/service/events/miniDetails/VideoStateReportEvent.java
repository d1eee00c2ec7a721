/*
 * Reports a change in an ad video's playback state, together with the current position and total
 * duration. Jackson builds it from the "ad", "state", "currentPosition" and "totalDuration"
 * properties. The ad goes to BaseEvent, and the other values are kept in final fields exposed
 * through Lombok getters. Each PlaybackState constant is written as its lowercase label, for
 * example PAUSE as "pause".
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
public class VideoStateReportEvent
        extends BaseEvent {
    private final static String PROP_STATE = "state";
    private final static String PROP_CURRENT_POSITION = "currentPosition";
    private final static String PROP_TOTAL_DURATION = "totalDuration";

    private final VideoStateReportEvent.PlaybackState state;
    private final long currentPosition;
    private final long totalDuration;

    /**
     * Both long parameters are primitives, so when either is missing from the JSON, Jackson by
     * default supplies 0 rather than null. The state has no such default and stays null when it is
     * absent.
     */
    @JsonCreator
    public VideoStateReportEvent(@JsonProperty("ad") BlackbirdAd ad,
                                 @JsonProperty(PROP_STATE) VideoStateReportEvent.PlaybackState state,
                                 @JsonProperty(PROP_CURRENT_POSITION) long currentPosition,
                                 @JsonProperty(PROP_TOTAL_DURATION) long totalDuration)
    {
        super(ad);
        this.state = state;
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
    }

    public enum PlaybackState {
        PREPARING("preparing"),
        PREPARED("prepared"),
        START("start"),
        STOP("stop"),
        PAUSE("pause"),
        RESUME("resume"),
        COMPLETE("complete"),
        REPLAY("replay");

        private final String label;

        private PlaybackState(String label) {
            this.label = label;
        }

        /**
         * This label is used both for JSON output and for toString, so a generated event string
         * reads state=start rather than state=START.
         */
        @JsonValue
        @Override
        public String toString() {
            return label;
        }
    }
}
