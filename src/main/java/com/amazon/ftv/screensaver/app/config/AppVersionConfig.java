/*
 * Supplies one fixed metrics dimension pair keyed "AppVersion", returned unchanged on every
 * getMappings call.
 */
package com.amazon.ftv.screensaver.app.config;

import app.metrics.minerva.MappingSource;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class AppVersionConfig implements MappingSource {

    @Override
    public Pair<String, String> getMappings() {
        return TuplesKt.to("AppVersion", "");
    }
}
