/*
 * Turns an integer profile type code into a "ProfileType" metrics dimension value.
 */
package com.amazon.ftv.screensaver.app.config;

import app.metrics.minerva.MappingSource;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ProfileTypeConfig implements MappingSource {
    private final int profileType;

    @Override
    public Pair<String, String> getMappings() {
        Pair<String, String> mappings;
        // Only codes 5687 and 7091 have names, Adult and Child. Any other code, including zero,
        // reports "Unknown", so the returned pair is never null.
        switch(this.profileType) {
            case 5687:
                mappings = TuplesKt.to("ProfileType", "Adult");
                break;
            case 7091:
                mappings = TuplesKt.to("ProfileType", "Child");
                break;
            default:
                mappings = TuplesKt.to("ProfileType", "Unknown");
        }

        return mappings;
    }

    public ProfileTypeConfig(int profileType) {
        this.profileType = profileType;
    }

}
