/*
 * Wraps a single list of MerchAttributionMetadata, so equality and the hash depend only on that
 * list and the class constant.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class GetMerchAttributionMetadataResponse implements ScreensaverConfig, Model {

    /**
     * Class-name hash, taken once at class load and folded into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetMerchAttributionMetadataResponse"});

    private List<MerchAttributionMetadata> merchAttributionMetadataList;

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without an extra check.
        if (!(other instanceof GetMerchAttributionMetadataResponse))
            return false;

        GetMerchAttributionMetadataResponse o = (GetMerchAttributionMetadataResponse)other;
        return ObjectHelper.equal(this.merchAttributionMetadataList,
            o.merchAttributionMetadataList);
    }

    public List<MerchAttributionMetadata> getMerchAttributionMetadataList() {
        return this.merchAttributionMetadataList;
    }

    @Override
    public int hashCode() {
        // Hashes the class constant and the one list that equals compares.
        return ObjectHelper.hash(new Object[] {Integer.valueOf(classNameHashCode),
                this.merchAttributionMetadataList});
    }

    /**
     * The list is stored by reference, so later changes to it alter this response's equality and
     * hash.
     */
    public void setMerchAttributionMetadataList(
            List<MerchAttributionMetadata> merchAttributionMetadataList) {
        this.merchAttributionMetadataList = merchAttributionMetadataList;
    }
}
