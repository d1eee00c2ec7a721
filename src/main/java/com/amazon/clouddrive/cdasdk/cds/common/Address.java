/*
 * Location data bound to JSON by Jackson, with Lombok generating accessors, equality and toString.
 * Every field is a nullable wrapper, so absent coordinates stay null rather than zero.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class Address {
    @JsonProperty("country") private String country;

    @JsonProperty("state") private String state;

    @JsonProperty("county") private String county;

    @JsonProperty("city") private String city;

    @JsonProperty("district") private String district;

    @JsonProperty("landmark") private String landmark;

    @JsonProperty("latitude") private Double latitude;

    @JsonProperty("longitude") private Double longitude;

    @JsonProperty("countryCode") private String countryCode;
}
