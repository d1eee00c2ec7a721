/*
 * Forms the abstract root of reported events. Jackson maps a JSON "type" property to one of the
 * listed subclasses and falls back to GenericReportEvent when that property is missing. Every
 * event carries an ad fixed at construction, plus mutable context fields such as source, metadata
 * strings, magnifier flag and screen state, each with Lombok getters and setters. Instances cross
 * process boundaries through the shared CREATOR and compare by all their fields together with the
 * superclass's equality.
 */
package com.amazon.kso.blackbird.service.events;

import android.os.Parcelable;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.NamedParcelableBase;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.ads.AdRequestSucceededReportEvent;
import com.amazon.kso.blackbird.service.events.ads.CheckedReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionRequestSucceededReportEvent;
import com.amazon.kso.blackbird.service.events.ads.SelectionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.UserInteractionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredRowImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredRowViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileSelectionEndReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileSelectionStartReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.MiniDetailReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoErrorReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoStateReportEvent;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Unknown JSON keys are ignored, so a payload with extra fields still reads into the matching
 * event type.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="type", use=JsonTypeInfo.Id.NAME, defaultImpl=GenericReportEvent.class)
@JsonSubTypes({@JsonSubTypes.Type(name="ClickReportEvent", value=ClickReportEvent.class),
        @JsonSubTypes.Type(name="ViewabilityReportEvent", value=ViewabilityReportEvent.class),
        @JsonSubTypes.Type(name="SelectionReportEvent", value=SelectionReportEvent.class),
        @JsonSubTypes.Type(name="CheckedReportEvent", value=CheckedReportEvent.class),
        @JsonSubTypes.Type(name="ImpressionReportEvent", value=ImpressionReportEvent.class),
        @JsonSubTypes.Type(name="MiniDetailReportEvent", value=MiniDetailReportEvent.class),
        @JsonSubTypes.Type(name="VideoErrorReportEvent", value=VideoErrorReportEvent.class),
        @JsonSubTypes.Type(name="VideoStateReportEvent", value=VideoStateReportEvent.class),
        @JsonSubTypes.Type(name="GenericReportEvent", value=GenericReportEvent.class),
        @JsonSubTypes.Type(name="UserInteractionReportEvent", value=UserInteractionReportEvent.class),
        @JsonSubTypes.Type(name="SponsoredRowImpressionReportEvent", value=SponsoredRowImpressionReportEvent.class),
        @JsonSubTypes.Type(name="SponsoredRowViewabilityReportEvent", value=SponsoredRowViewabilityReportEvent.class),
        @JsonSubTypes.Type(name="SponsoredTileSelectionStartReportEvent", value=SponsoredTileSelectionStartReportEvent.class),
        @JsonSubTypes.Type(name="SponsoredTileSelectionEndReportEvent", value=SponsoredTileSelectionEndReportEvent.class),
        @JsonSubTypes.Type(name="SponsoredTileClickReportEvent", value=SponsoredTileClickReportEvent.class),
        @JsonSubTypes.Type(name="SponsoredTileImpressionReportEvent", value=SponsoredTileImpressionReportEvent.class),
        @JsonSubTypes.Type(name="SponsoredTileViewabilityReportEvent", value=SponsoredTileViewabilityReportEvent.class),
        @JsonSubTypes.Type(name="ImpressionRequestSucceededReportEvent", value=ImpressionRequestSucceededReportEvent.class),
        @JsonSubTypes.Type(name="AdRequestSucceededReportEvent", value=AdRequestSucceededReportEvent.class),

})
@Data
@EqualsAndHashCode(callSuper=true)
@ToString(callSuper=true)
@Keep
@RequiredArgsConstructor
public abstract class BaseEvent extends NamedParcelableBase {
    // This is the JSON key for the ad. It is protected, so subclasses can refer to it in their own
    // mappings.
    protected static final String PROP_AD = "ad";


    // Screen states are written as their lower camel case strings rather than their constant
    // names, because toString carries the JsonValue annotation.
    public enum ScreenState {
        SCREEN_ON("screenOn"),
        SCREEN_OFF("screenOff"),
        SCREEN_SAVER("screenSaver");

        private final String value;


        private ScreenState(String value) {
            this.value = value;
        }


        /**
         * Jackson writes this string, so SCREEN_SAVER appears as "screenSaver". Logs built from
         * toString show the same text.
         */
        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }

    // Android finds this field by name when reading a Parcel, so it must stay public, static and
    // named CREATOR.
    public static final Parcelable.Creator<BaseEvent> CREATOR = NamedParcelableBase.getCreator(BaseEvent.class);

    // Used to show the source of the event.
    private String source;

    // Event creation time in ms
    private long creationTimestamp = System.currentTimeMillis();

    // Used to show additional info for each report type
    private String additionalInfo;

    // Used to show event related metadata for each report type
    private String eventMetadata;

    // Used to show additional report metadata information.
    private String reportMetadata;

    // Used to show if the screen magnifier is enabled
    private Boolean isScreenMagnifierEnabled;

    // Used to show the current screen state
    // for example when screen is off, or if screensaver is on and etc..
    private ScreenState screenState;

    // Because this is the only final field without an initializer, RequiredArgsConstructor makes
    // it the single constructor argument, and Lombok gives it a getter but no setter. The other
    // fields start as null, except creationTimestamp, which takes the clock time when the object
    // is built; Jackson replaces that value through its setter when the JSON holds
    // creationTimestamp.
    private final BlackbirdAd ad;

}
