package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;

/**
 * <p>
 * Response object for RefreshAdsBatch
 */
  
public class RefreshAdsBatchResponse implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.RefreshAdsBatchResponse"});


    /**
     * This is a list of all the errors associated with a row refresh request.
     */
    private List<AdFetchException> errorList;

    /**
     * This is a list of all the responses associated with the batch row refresh requests.
     */
    private List<RefreshAdsResponse> refreshAdsBatchResponseList;



    /**
     * Two responses are equal only when both lists match element by element in the same order.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof RefreshAdsBatchResponse)) { return false; }

        final RefreshAdsBatchResponse rhs = (RefreshAdsBatchResponse) obj;

        // Error entries are compared with AdFetchException's own equals.
        return ObjectHelper.equal(errorList, rhs.errorList)
                && ObjectHelper.equal(refreshAdsBatchResponseList, rhs.refreshAdsBatchResponseList);
    }

    /**
     * This is a list of all the errors associated with a row refresh request.
     * @return
     * The errorList value set.
     */
    public List<AdFetchException> getErrorList() {
        return errorList;
    }

    /**
     * This is a list of all the responses associated with the batch row refresh requests.
     * @return
     * The refreshAdsBatchResponseList value set.
     */
    public List<RefreshAdsResponse> getRefreshAdsBatchResponseList() {
        return refreshAdsBatchResponseList;
    }

    @Override
    public int hashCode() {
        // The field order matches equals, with the class-name hash first.
        return ObjectHelper.hash(classNameHashCode, errorList, refreshAdsBatchResponseList);
    }

    /**
     * This is a list of all the errors associated with a row refresh request.
     * @param errorList
     * value to be set
     */
    public void setErrorList(final List<AdFetchException> errorList) {
        // The list is stored by reference and not copied.
        this.errorList = errorList;
    }

    /**
     * This is a list of all the responses associated with the batch row refresh requests.
     * @param refreshAdsBatchResponseList
     * value to be set
     */
    public void setRefreshAdsBatchResponseList(final List<RefreshAdsResponse> refreshAdsBatchResponseList) {
        // The list is stored by reference. Later edits by the caller show up in equality and hash.
        this.refreshAdsBatchResponseList = refreshAdsBatchResponseList;
    }
}
