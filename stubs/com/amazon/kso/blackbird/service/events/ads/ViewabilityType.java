// Stand-in for the Blackbird client library's viewability standard an impression was measured by.
package com.amazon.kso.blackbird.service.events.ads;

import androidx.annotation.Keep;

@Keep
public enum ViewabilityType {
    GROUPM,
    MRC
}
