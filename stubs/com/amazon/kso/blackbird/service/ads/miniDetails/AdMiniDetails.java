// Stand-in for the Blackbird client library's base of an ad's mini-details panel (headline,
// description, media); the JSON "type" picks the kind, CustomAdMiniDetails by default.
package com.amazon.kso.blackbird.service.ads.miniDetails;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME,
        defaultImpl = CustomAdMiniDetails.class)
@JsonSubTypes({@JsonSubTypes.Type(name = "CustomAdMiniDetails", value = CustomAdMiniDetails.class)})
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode
@ToString
@Keep
public abstract class AdMiniDetails {
}
