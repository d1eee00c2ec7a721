/*
 * Abstract base for sponsored-tile events, holding a row name and row position plus an optional
 * tile position and ad metadata. It always passes a null ad to BaseEvent, so the tile details live
 * only in these final fields. Lombok exposes them as getters and includes them with the superclass
 * state in equality.
 */
package com.amazon.kso.blackbird.service.events.ads.sponsoredTiles;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/*
 * Base class for all Sponsored Tile related events
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class SponsoredTileBaseEvent extends BaseEvent {
    protected static final String PROP_ROW_NAME = "rowName";
    protected static final String PROP_TILE_POSITION = "tilePosition";
    protected static final String PROP_ROW_POSITION = "rowPosition";
    protected static final String PROP_AD_METADATA = "adMetadata";
    private final String rowName;
    private final int rowPosition;
    private final int tilePosition;
    private final String adMetadata;

    /**
     * Row-level constructor. Because no tile is given, tilePosition is set to -1 and adMetadata to
     * null.
     */
    public SponsoredTileBaseEvent(String rowName, int rowPosition) {
        // No ad object exists at this level, so BaseEvent receives null in both constructors.
        super(null);
        this.rowName = rowName;
        this.rowPosition = rowPosition;
        this.tilePosition = -1;
        this.adMetadata = null;
    }

    /**
     * Tile-level constructor, which stores the tile position and metadata exactly as passed, with
     * no range or null checks.
     */
    public SponsoredTileBaseEvent(String rowName,
                                  int rowPosition,
                                  int tilePosition,
                                  String adMetadata) {
        super(null);
        this.rowName = rowName;
        this.rowPosition = rowPosition;
        this.tilePosition = tilePosition;
        this.adMetadata = adMetadata;
    }
}
