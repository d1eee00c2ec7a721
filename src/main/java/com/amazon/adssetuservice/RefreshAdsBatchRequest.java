package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Request object for RefreshAdsBatch.
 */
  
public class RefreshAdsBatchRequest implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.RefreshAdsBatchRequest"});


    /**
     * A string to represent what source the ad is expected from.
     */
    private String adSource;

    /**
     * The CustomerMetadata object for the refresh ad request.
     */
    private CustomerMetadata customerMetadata;

    /**
     * Extension map that can be passed in a request to Ads Setu.
     */
    private Map<String, String> ext;

    /**
     * Whether this is a test request.
     */
    private boolean isTest;

    /**
     * A list of RefreshAdsRequest objects.
     */
    private List<RefreshAdsRequest> refreshAdsRequestList;

    /**
     * When making a RefreshAdsBatch request, there is the option to provide a request id.
     */
    private String requestId;



    /**
     * All six fields must match, including the boolean isTest. The request list compares element
     * by element in order.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof RefreshAdsBatchRequest)) { return false; }

        final RefreshAdsBatchRequest rhs = (RefreshAdsBatchRequest) obj;

        // isTest is a primitive, so it is boxed before comparison and can never be absent.
        return ObjectHelper.equal(adSource, rhs.adSource)
                && ObjectHelper.equal(customerMetadata, rhs.customerMetadata)
                && ObjectHelper.equal(ext, rhs.ext)
                && ObjectHelper.equal(isTest, rhs.isTest)
                && ObjectHelper.equal(refreshAdsRequestList, rhs.refreshAdsRequestList)
                && ObjectHelper.equal(requestId, rhs.requestId);
    }

    /**
     * A string to represent what source the ad is expected from.
     * @return
     * The adSource value set.
     */
    public String getAdSource() {
        return adSource;
    }

    /**
     * The CustomerMetadata object for the refresh ad request.
     * @return
     * The customerMetadata value set.
     */
    public CustomerMetadata getCustomerMetadata() {
        return customerMetadata;
    }

    /**
     * Extension map that can be passed in a request to Ads Setu.
     * @return
     * The ext value set.
     */
    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * A list of RefreshAdsRequest objects.
     * @return
     * The refreshAdsRequestList value set.
     */
    public List<RefreshAdsRequest> getRefreshAdsRequestList() {
        return refreshAdsRequestList;
    }

    /**
     * When making a RefreshAdsBatch request, there is the option to provide a request id.
     * @return
     * The requestId value set.
     */
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int hashCode() {
        // isTest is boxed here too. Field order matches equals, with the class-name hash first.
        return ObjectHelper.hash(classNameHashCode, adSource, customerMetadata, ext, isTest, refreshAdsRequestList, requestId);
    }

    /**
     * Whether this is a test request.
     * @return
     * The isTest value set.
     */
    public boolean isIsTest() {
        // The field is a primitive boolean, so this returns false when setIsTest was never called.
        return isTest;
    }

    /**
     * A string to represent what source the ad is expected from.
     * @param adSource
     * value to be set
     */
    public void setAdSource(final String adSource) {
        this.adSource = adSource;
    }

    /**
     * The CustomerMetadata object for the refresh ad request.
     * @param customerMetadata
     * value to be set
     */
    public void setCustomerMetadata(final CustomerMetadata customerMetadata) {
        this.customerMetadata = customerMetadata;
    }

    /**
     * Extension map that can be passed in a request to Ads Setu.
     * @param ext
     * value to be set
     */
    public void setExt(final Map<String, String> ext) {
        // The map is kept by reference and not copied.
        this.ext = ext;
    }

    /**
     * Whether this is a test request.
     * @param isTest
     * value to be set
     */
    public void setIsTest(final boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * A list of RefreshAdsRequest objects.
     * @param refreshAdsRequestList
     * value to be set
     */
    public void setRefreshAdsRequestList(final List<RefreshAdsRequest> refreshAdsRequestList) {
        // The list is stored by reference. Adding or removing entries later changes the batch's
        // equality and hash.
        this.refreshAdsRequestList = refreshAdsRequestList;
    }

    /**
     * When making a RefreshAdsBatch request, there is the option to provide a request id.
     * @param requestId
     * value to be set
     */
    public void setRequestId(final String requestId) {
        // The request id is optional and stays null unless set.
        this.requestId = requestId;
    }
}
