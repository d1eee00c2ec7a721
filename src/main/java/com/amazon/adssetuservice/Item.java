package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

/**
 * Holds one ad item: its id, its placement and the reporting-data signal. All three fields take
 * part in equals and hashCode.
 */
public class Item implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.Item"});


    /**
     * The id for the item
     */
    private String id;

    /**
     * Placement object with details of the ad's placement information
     */
    private AdPlacement placement;

    /**
     * For clients that need to selectively anonymize customer data, this is a signal to the
     * server to indicate that Advertising data is allowed to be returned
     */
    private String reportingMetadataStatus;



    @Override
    public boolean equals(final Object obj) {
        // The instanceof test rejects null and objects of other types before the cast.
        if (!(obj instanceof Item)) { return false; }

        final Item rhs = (Item) obj;

        return ObjectHelper.equal(id, rhs.id)
                && ObjectHelper.equal(placement, rhs.placement)
                && ObjectHelper.equal(reportingMetadataStatus, rhs.reportingMetadataStatus);
    }

    /**
     * The id for the item
     * @return
     * The id value set.
     */
    public String getId() {
        return id;
    }

    /**
     * Placement object with details of the ad's placement information
     * @return
     * The placement value set.
     */
    public AdPlacement getPlacement() {
        return placement;
    }

    /**
     * For clients that need to selectively anonymize customer data, this is a signal to the
     * server to indicate that Advertising data is allowed to be returned
     * @return
     * The reportingMetadataStatus value set.
     */
    public String getReportingMetadataStatus() {
        return reportingMetadataStatus;
    }

    @Override
    public int hashCode() {
        // Any field hashed here must also be compared in equals, or equal items could hash
        // differently. Reordering the arguments changes every hash value.
        return ObjectHelper.hash(classNameHashCode, id, placement, reportingMetadataStatus);
    }

    /**
     * The id for the item
     * @param id
     * value to be set
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Placement object with details of the ad's placement information
     * @param placement
     * value to be set
     */
    public void setPlacement(final AdPlacement placement) {
        // The placement is stored by reference. Later changes to it alter this item's equality and
        // hash.
        this.placement = placement;
    }

    /**
     * For clients that need to selectively anonymize customer data, this is a signal to the
     * server to indicate that Advertising data is allowed to be returned
     * @param reportingMetadataStatus
     * value to be set
     */
    public void setReportingMetadataStatus(final String reportingMetadataStatus) {
        // This is a plain String. Nothing here checks it against the ReportingMetadataStatus
        // constants.
        this.reportingMetadataStatus = reportingMetadataStatus;
    }
}
