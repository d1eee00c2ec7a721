package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;

/**
 * This holds the ad rows and tiles for one screen. Both lists are kept by reference and stay null
 * until set.
 */
public class GetScreenAdsResponse implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.GetScreenAdsResponse"});


    /**
     * A list of AdRow objects, containing the rows of ads that must be shown in the screen
     */
    private List<AdRow> adRows;

    /**
     * A list of AdTile objects, containing the tiles with the ads that must be shown in the screen
     */
    private List<AdTile> adTiles;



    /**
     * Two responses are equal only when both lists match in order. The same tiles in a different
     * order make a different response.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof GetScreenAdsResponse)) { return false; }

        final GetScreenAdsResponse rhs = (GetScreenAdsResponse) obj;

        return ObjectHelper.equal(adRows, rhs.adRows)
                && ObjectHelper.equal(adTiles, rhs.adTiles);
    }

    /**
     * A list of AdRow objects, containing the rows of ads that must be shown in the screen
     * @return
     * The adRows value set.
     */
    public List<AdRow> getAdRows() {
        return adRows;
    }

    /**
     * A list of AdTile objects, containing the tiles with the ads that must be shown in the screen
     * @return
     * The adTiles value set.
     */
    public List<AdTile> getAdTiles() {
        return adTiles;
    }

    @Override
    public int hashCode() {
        // The arguments follow the same field order as equals, with the class-name hash first.
        return ObjectHelper.hash(classNameHashCode, adRows, adTiles);
    }

    /**
     * A list of AdRow objects, containing the rows of ads that must be shown in the screen
     * @param adRows
     * value to be set
     */
    public void setAdRows(final List<AdRow> adRows) {
        this.adRows = adRows;
    }

    /**
     * A list of AdTile objects, containing the tiles with the ads that must be shown in the screen
     * @param adTiles
     * value to be set
     */
    public void setAdTiles(final List<AdTile> adTiles) {
        this.adTiles = adTiles;
    }
}
