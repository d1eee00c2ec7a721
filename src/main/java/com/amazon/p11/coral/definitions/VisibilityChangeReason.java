/*
 * String constants for reasons a visibility change can have, along with an array that lists them
 * all. No instance can be made.
 */
package com.amazon.p11.coral.definitions;

public class VisibilityChangeReason {

    public static final String OTHER_CONTENT_CLICK = "otherContentClick";

    public static final String SCREENSAVER = "screensaver";

    public static final String SELF_CLICK = "selfClick";

    public static final String SLEEP = "sleep";

    public static final String TAB_SWITCH = "tabSwitch";

    /**
     * The array lists the five reasons in a different order from the constant declarations:
     * screensaver, sleep, otherContentClick, selfClick, tabSwitch.
     */
    private static final String values[] = { SCREENSAVER, SLEEP,
            OTHER_CONTENT_CLICK, SELF_CLICK, TAB_SWITCH };

    private VisibilityChangeReason() {
        // Throwing here also stops creation through reflection.
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        // Returns the shared array itself, so writing into it changes what every later call
        // returns.
        return values;
    }
}
