// Stand-in for the Blackbird client library's sponsored-row event: a row of sponsored tiles was shown.
package com.amazon.kso.blackbird.service.events.ads.sponsoredTiles;

import androidx.annotation.Keep;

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
public class SponsoredRowImpressionReportEvent extends SponsoredTileBaseEvent {
    @JsonCreator
    public SponsoredRowImpressionReportEvent(@JsonProperty(PROP_ROW_NAME) String rowName,
            @JsonProperty(PROP_ROW_POSITION) int rowPosition) {
        super(rowName, rowPosition);
    }
}
