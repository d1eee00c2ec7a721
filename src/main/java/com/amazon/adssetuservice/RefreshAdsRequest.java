package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;

/**
 * Asks for one row to be refreshed. The row is chosen by partId, and expiredIds lists the ads that
 * have expired in it.
 */
public class RefreshAdsRequest implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.RefreshAdsRequest"});


    /**
     * A list of all the ad ids that have expired.
     */
    private List<String> expiredIds;

    /**
     * Only the row corresponding to the partId must be refreshed.
     */
    private String partId;

    /**
     * The refresh context of the row to be refreshed.
     */
    private String refreshContext;

    /**
     * For clients that need to selectively anonymize customer data, this is a signal to the
     * server to indicate that Advertising data is allowed to be returned
     */
    private String reportingMetadataStatus;

    /**
     * The structured context used for targeting the row.
     */
    private StructuredSearchContext rowTargetingContext;



    @Override
    public boolean equals(final Object obj) {
        // The instanceof test rejects null and objects of other types before the cast.
        if (!(obj instanceof RefreshAdsRequest)) { return false; }

        final RefreshAdsRequest rhs = (RefreshAdsRequest) obj;

        // All five fields must match. The expired ids compare in order, so the same ids in a
        // different order are not equal.
        return ObjectHelper.equal(expiredIds, rhs.expiredIds)
                && ObjectHelper.equal(partId, rhs.partId)
                && ObjectHelper.equal(refreshContext, rhs.refreshContext)
                && ObjectHelper.equal(reportingMetadataStatus, rhs.reportingMetadataStatus)
                && ObjectHelper.equal(rowTargetingContext, rhs.rowTargetingContext);
    }

    /**
     * A list of all the ad ids that have expired.
     * @return
     * The expiredIds value set.
     */
    public List<String> getExpiredIds() {
        return expiredIds;
    }

    /**
     * Only the row corresponding to the partId must be refreshed.
     * @return
     * The partId value set.
     */
    public String getPartId() {
        return partId;
    }

    /**
     * The refresh context of the row to be refreshed.
     * @return
     * The refreshContext value set.
     */
    public String getRefreshContext() {
        return refreshContext;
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

    /**
     * The structured context used for targeting the row.
     * @return
     * The rowTargetingContext value set.
     */
    public StructuredSearchContext getRowTargetingContext() {
        return rowTargetingContext;
    }

    @Override
    public int hashCode() {
        // Any field hashed here must also be compared in equals, or equal requests could hash
        // differently.
        return ObjectHelper.hash(classNameHashCode, expiredIds, partId, refreshContext, reportingMetadataStatus, rowTargetingContext);
    }

    /**
     * A list of all the ad ids that have expired.
     * @param expiredIds
     * value to be set
     */
    public void setExpiredIds(final List<String> expiredIds) {
        // The list is kept by reference and not copied.
        this.expiredIds = expiredIds;
    }

    /**
     * Only the row corresponding to the partId must be refreshed.
     * @param partId
     * value to be set
     */
    public void setPartId(final String partId) {
        this.partId = partId;
    }

    /**
     * The refresh context of the row to be refreshed.
     * @param refreshContext
     * value to be set
     */
    public void setRefreshContext(final String refreshContext) {
        this.refreshContext = refreshContext;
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

    /**
     * The structured context used for targeting the row.
     * @param rowTargetingContext
     * value to be set
     */
    public void setRowTargetingContext(final StructuredSearchContext rowTargetingContext) {
        // The context is stored by reference. Later changes to it alter this request's equality
        // and hash.
        this.rowTargetingContext = rowTargetingContext;
    }
}
