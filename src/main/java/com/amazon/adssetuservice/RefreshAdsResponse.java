package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;

/**
 * Holds the refreshed ads for one row. partId and refreshContext carry the values of the
 * RefreshAdsRequest being answered.
 */
public class RefreshAdsResponse implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.RefreshAdsResponse"});


    /**
     * The refreshed ads
     */
    private List<AdDirective> ads;

    /**
     * The partId of the refresh request
     */
    private String partId;

    /**
     * The refreshContext of the RefreshAdsRequest
     */
    private String refreshContext;



    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof RefreshAdsResponse)) { return false; }

        final RefreshAdsResponse rhs = (RefreshAdsResponse) obj;

        // The ads compare in order, so the same ads in a different order make a different
        // response.
        return ObjectHelper.equal(ads, rhs.ads)
                && ObjectHelper.equal(partId, rhs.partId)
                && ObjectHelper.equal(refreshContext, rhs.refreshContext);
    }

    /**
     * The refreshed ads
     * @return
     * The ads value set.
     */
    public List<AdDirective> getAds() {
        return ads;
    }

    /**
     * The partId of the refresh request
     * @return
     * The partId value set.
     */
    public String getPartId() {
        return partId;
    }

    /**
     * The refreshContext of the RefreshAdsRequest
     * @return
     * The refreshContext value set.
     */
    public String getRefreshContext() {
        return refreshContext;
    }

    @Override
    public int hashCode() {
        // The field order matches equals, with the class-name hash first.
        return ObjectHelper.hash(classNameHashCode, ads, partId, refreshContext);
    }

    /**
     * The refreshed ads
     * @param ads
     * value to be set
     */
    public void setAds(final List<AdDirective> ads) {
        // The list is stored by reference and not copied.
        this.ads = ads;
    }

    /**
     * The partId of the refresh request
     * @param partId
     * value to be set
     */
    public void setPartId(final String partId) {
        this.partId = partId;
    }

    /**
     * The refreshContext of the RefreshAdsRequest
     * @param refreshContext
     * value to be set
     */
    public void setRefreshContext(final String refreshContext) {
        this.refreshContext = refreshContext;
    }
}
