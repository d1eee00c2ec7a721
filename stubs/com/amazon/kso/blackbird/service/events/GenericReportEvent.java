// Stand-in for the Blackbird client library's event of no particular kind; an event JSON without
// a type reads as this one.
package com.amazon.kso.blackbird.service.events;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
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
public class GenericReportEvent extends BaseEvent {
    @JsonCreator
    public GenericReportEvent(@JsonProperty(PROP_AD) BlackbirdAd ad) {
        super(ad);
    }
}
