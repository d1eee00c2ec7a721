// Stand-in for the Blackbird client library's request context of the screensaver: names the
// screensaver session the ads are asked for and the events reported in.
package com.amazon.kso.blackbird.service.ads.adContexts;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown=true)
@Data
@EqualsAndHashCode(callSuper=true)
@ToString(callSuper=true)
@Keep
public class ScreensaverAdRequestContext extends AdRequestContext {

    private static final String PROP_SESSION_KEY = "sessionKey";

    private final String sessionKey;

    @JsonCreator
    public ScreensaverAdRequestContext(@JsonProperty(PROP_SESSION_KEY) String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
