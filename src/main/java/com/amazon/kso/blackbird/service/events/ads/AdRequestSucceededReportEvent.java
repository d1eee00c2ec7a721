/*
 * Event that wraps a BlackbirdAd. Jackson builds it from JSON through the annotated constructor,
 * and unknown properties are skipped instead of failing. Lombok's equals, hashCode and toString
 * include the BaseEvent state.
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
public class AdRequestSucceededReportEvent
    extends BaseEvent
{
    /**
     * Only the "ad" property is read, and it is handed straight to BaseEvent. This class keeps no
     * fields of its own.
     */
    @JsonCreator
    public AdRequestSucceededReportEvent(@JsonProperty("ad") BlackbirdAd ad)
    {
        super(ad);
    }
}
