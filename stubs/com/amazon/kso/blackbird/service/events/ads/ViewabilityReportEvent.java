// Stand-in for the Blackbird client library's event reporting a viewable impression: the ad was
// shown on at least the given percentage of the screen for the given time, by the given standard.
package com.amazon.kso.blackbird.service.events.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ViewabilityReportEvent extends BaseEvent {
    private static final String PROP_VIEWABILITY_TYPE = "viewabilityType";
    private static final String PROP_VIEWABLE_PERCENT = "viewablePercent";
    private static final String PROP_VIEWABLE_DURATION = "viewableDurationMs";

    private final ViewabilityType viewabilityType;
    private final int viewablePercent;
    private final long viewableDurationMs;

    @JsonCreator
    public ViewabilityReportEvent(@JsonProperty(PROP_AD) BlackbirdAd ad,
                                  @JsonProperty(PROP_VIEWABILITY_TYPE) ViewabilityType viewabilityType,
                                  @JsonProperty(PROP_VIEWABLE_PERCENT) int viewablePercent,
                                  @JsonProperty(PROP_VIEWABLE_DURATION) long viewableDurationMs) {
        super(ad);
        this.viewabilityType = viewabilityType;
        this.viewablePercent = viewablePercent;
        this.viewableDurationMs = viewableDurationMs;
    }
}
