/*
 * Event that carries the BlackbirdAd it reports on. Jackson creates it from JSON through the
 * constructor below and ignores any properties it does not recognise.
 */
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
public class ImpressionRequestSucceededReportEvent
        extends BaseEvent {
    /**
     * Only "ad" is mapped, and it is passed to BaseEvent. Lombok's generated equality therefore
     * rests on the superclass state alone.
     */
    @JsonCreator
    public ImpressionRequestSucceededReportEvent(@JsonProperty("ad") BlackbirdAd ad) {
        super(ad);
    }
}
