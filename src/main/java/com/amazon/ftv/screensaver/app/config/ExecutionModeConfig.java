/*
 * Reports the screensaver's execution mode as a metrics dimension, using the SessionType given at
 * construction or set later through setMode.
 */
package com.amazon.ftv.screensaver.app.config;

import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;

import app.metrics.minerva.MappingSource;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ExecutionModeConfig implements MappingSource {

    /**
     * Mutable so the mode can change after construction.
     */
    private SessionMetricsHelper.SessionType executionMode;

    public final void setMode(SessionMetricsHelper.SessionType mode) {
        this.executionMode = mode;
    }

    @Override
    public Pair<String, String> getMappings() {
        SessionMetricsHelper.SessionType mode = this.executionMode;
        // With no mode set, getMappings returns null. Activity maps to "Settings" and DreamService
        // to "System", and any other type also returns null.
        if (mode == null) {
            return null;
        }
        Pair<String, String> mappings;
        switch(mode) {
            case Activity:
                mappings = TuplesKt.to("ScreensaverExecutionMode", "Settings");
                break;
            case DreamService:
                mappings = TuplesKt.to("ScreensaverExecutionMode", "System");
                break;
            default:
                mappings = null;
        }

        return mappings;
    }

    public ExecutionModeConfig(SessionMetricsHelper.SessionType executionMode) {
        this.executionMode = executionMode;
    }

}
