/*
 * Holds a general ad request as a mutable bean with eight fields: the ad source and context, an
 * ext map, the item list, the test flag and the processor, request and session ids. equals and
 * hashCode both cover all eight, so two requests count as the same only when every field matches.
 * Unset object fields stay null and isTest stays false.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;
import java.util.Map;

public class GetAdsRequest implements ScreensaverConfig, Model {

    /**
     * Qualified-name hash, computed once at class load and mixed into every hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[] {"com.amazon.adssetuservice.GetAdsRequest"});

    private String adSource;
    private Context context;
    private Map<String, String> ext;
    private boolean isTest;
    /**
     * The name is singular but the field holds a list; its accessors are getItem and setItem.
     */
    private List<Item> item;
    private String processorId;
    private String requestId;
    private String sessionId;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdsRequest))
            return false;
        GetAdsRequest o = (GetAdsRequest)other;
        // isTest is boxed so the primitive can go through the same ObjectHelper.equal call as the
        // other fields.
        return (ObjectHelper.equal(adSource, o.adSource)
            && ObjectHelper.equal(context, o.context)
            && ObjectHelper.equal(ext, o.ext)
            && ObjectHelper.equal(Boolean.valueOf(isTest), Boolean.valueOf(o.isTest))
            && ObjectHelper.equal(item, o.item)
            && ObjectHelper.equal(processorId, o.processorId)
            && ObjectHelper.equal(requestId, o.requestId)
            && ObjectHelper.equal(sessionId, o.sessionId));
    }

    public String getAdSource() {
        return this.adSource;
    }

    public Context getContext() {
        return this.context;
    }

    public Map<String, String> getExt() {
        return this.ext;
    }

    public List<Item> getItem() {
        return this.item;
    }

    public String getProcessorId() {
        return this.processorId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, in the same order, plus the class constant; keep
        // both methods in step when adding fields.
        return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.adSource,
            this.context, this.ext, Boolean.valueOf(this.isTest), this.item, this.processorId, this.requestId,
            this.sessionId);
    }

    public boolean isIsTest() {
        return this.isTest;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up in this request.
     */
    public void setItem(List<Item> item) {
        this.item = item;
    }

    public void setProcessorId(String processorId) {
        this.processorId = processorId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
