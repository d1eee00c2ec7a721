/*
 * Holds a general ad response: the returned BaseAd list plus the source, test flag, request id and
 * session id, with equals and hashCode over all five fields.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class GetAdsResponse implements ScreensaverConfig, Model {

    /**
     * Class-name hash, taken once and folded into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[] {"com.amazon.adssetuservice.GetAdsResponse"});

    private String adSource;
    private List<BaseAd> ads;
    private boolean isTest;
    private String requestId;
    private String sessionId;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdsResponse))
            return false;
        GetAdsResponse o = (GetAdsResponse)other;
        // Compares ads first, then the scalar fields; the order only decides which mismatch stops
        // the chain, not the result.
        return (ObjectHelper.equal(ads, o.ads)
            && ObjectHelper.equal(adSource, o.adSource)
            && ObjectHelper.equal(Boolean.valueOf(isTest), Boolean.valueOf(o.isTest))
            && ObjectHelper.equal(requestId, o.requestId)
            && ObjectHelper.equal(sessionId, o.sessionId));
    }

    public String getAdSource() {
        return this.adSource;
    }

    public List<BaseAd> getAds() {
        return this.ads;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, plus the class constant.
        return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.ads,
            this.adSource, Boolean.valueOf(this.isTest), this.requestId, this.sessionId);
    }

    public boolean isIsTest() {
        return this.isTest;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * The list is stored by reference, so later edits to it change this response's equality and
     * hash.
     */
    public void setAds(List<BaseAd> ads) {
        this.ads = ads;
    }

    /**
     * Stays false when never set, which is the default for a Java boolean field.
     */
    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
