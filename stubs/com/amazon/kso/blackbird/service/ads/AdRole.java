// Stand-in for the Blackbird client library's ad role: the part an ad plays in its placement.
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonValue;

@Keep
public enum AdRole {
    MAIN_AD("mainAd");

    private final String value;

    AdRole(String value) {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString() {
        return value;
    }
}
