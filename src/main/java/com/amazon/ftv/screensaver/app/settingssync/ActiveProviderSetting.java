/*
 * Gson model with one activeProviderId string read from the key activeProviderId; it has no
 * setters.
 */
package com.amazon.ftv.screensaver.app.settingssync;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class ActiveProviderSetting {

    @SerializedName("activeProviderId")
    private String activeProviderId;
}
