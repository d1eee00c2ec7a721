/*
 * Gson-serializable payload holding one activeProviderId string, built through a builder whose
 * setter is named setActiveProviderId.
 */
package com.amazon.ftv.screensaver.app.events;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@EqualsAndHashCode
public class ActiveProviderIdEvent {

    @SerializedName("activeProviderId")
    private String activeProviderId;
}
