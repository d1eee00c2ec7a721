/*
 * Groups screensaver metric event names into fixed lists by kind (start, exit, settings,
 * navigation and menu) and picks the scrim image URL for the current deployment stage.
 */
package f.a.e.a.b.a.screensaver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Contains many metric related string constants.
 */
public final class ScreensaverMetrics {
    /**
     * Each list is wrapped as unmodifiable, so calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> screensaverStartEvents = Collections.unmodifiableList(
            Arrays.asList(
                    "ScreensaverStart",
                    "ScreensaverPhotoMode",
                    "ForegroundAppWhenLaunched")
    );

    public static final List<String> screensaverExitEvents = Collections.unmodifiableList(
            Arrays.asList(
                    "ScreensaverExitTime",
                    "ScreensaverExitContent",
                    "ScreensaverExitButton")
    );

    public static final List<String> screensaverSettingEvents = Collections.unmodifiableList(
            Arrays.asList(
                    "SelectScreenSaverCollection",
                    "SetScreenSaverSlideSpeed",
                    "SetScreenSaverIdleTime",
                    "SetScreenSaverSlideStyle",
                    "SetScreenSaverShuffle",
                    "SetScreensaverAlexaHints",
                    "SetScreenSaverDisplayInfo")
    );

    public static final List<String> screensaverNavigationEvents = Collections.unmodifiableList(
            Arrays.asList(
                    "ScreensaverNavigateLeft",
                    "ScreensaverNavigateRight")
    );

    public static final List<String> menuEvents = Collections.unmodifiableList(
            Collections.singletonList(
                    "Menu")
    );

    /**
     * Reads the stage again on every call. StageConfig returns lower-cased, trimmed text and
     * "prod" when no stage is set, so " DEBUG " selects the debug URL, while any other value,
     * including "prod", gets the default one.
     */
    public static String getScrimUrl() {
        // A switch on a String compares with equals, so only an exact "debug" takes the first
        // branch.
        switch (StageConfig.getStage()) {
            case "debug": {
                return "https://scrim-debug.example/images/scrim_full.png";
            }
            default: {
                return "https://scrim.example/images/scrim_full.png";
            }
        }
    }
}
