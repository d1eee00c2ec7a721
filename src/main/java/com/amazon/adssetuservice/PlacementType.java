package com.amazon.adssetuservice;

/**
 * PlacementType defines the types of ad slots.
 */
public class PlacementType {
    /**
     * Throwing here stops the constant holder from being instantiated, even through reflection.
     */
    private PlacementType() {
        throw new UnsupportedOperationException();
    }

    public static final String ADS = "ADS";

    public static final String BANNER = "BANNER";

    public static final String BILLBOARD = "BILLBOARD";

    public static final String SPONSORED_TILES = "SPONSORED_TILES";

    /**
     * @return An array of all possible placement type values
     */
    public static String[] values() {
        return values;
    }

    /**
     * A new placement type must also be added to this array, or values() will not report it.
     */
    private static final String[] values = { ADS, BANNER, BILLBOARD, SPONSORED_TILES };
}
