package com.amazon.clouddrive.cdasdk.util;

/**
 * Used for tweaking how service calls are handled for debugging purposes only.
 */
public interface DebugSettingsProvider {
    /**
     * Callers pass the fallback value. The interceptor passes 0 and false, meaning no delay and no
     * forced failure.
     */
    long getMakeCallsWaitDelay(final long defaultValue);
    boolean getMakeCallsFailFlag(final boolean defaultValue);
}
