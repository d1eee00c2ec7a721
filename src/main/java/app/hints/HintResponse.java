/*
 * Wraps the locale maps from a hint reply, turning a null array into an empty one so callers can
 * iterate without a null check.
 */
package app.hints;

public class HintResponse {

    private final LocaleMap[] localeMaps;

    HintResponse(final String requestId, final LocaleMap[] maps) {
        if (maps == null) {
            this.localeMaps = new LocaleMap[0];
        } else {
            this.localeMaps = maps;
        }
    }

    public LocaleMap[] getLocaleMaps() {
        return localeMaps;
    }

}
