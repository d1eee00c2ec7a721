/*
 * Holds a placement-based ad request as a mutable bean of four fields: context, ext map, item list
 * and processor id, all compared by equals and hashed by hashCode. It carries no test flag or
 * request id.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;
import java.util.Map;

public class GetAdsByPlacementsRequest implements ScreensaverConfig, Model {

    /**
     * Qualified-name hash, computed once and mixed into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdsByPlacementsRequest"});

    private Context context;
    private Map<String, String> ext;
    private List<Item> items;
    private String processorId;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdsByPlacementsRequest)) {
            return false;
        }
        GetAdsByPlacementsRequest o = (GetAdsByPlacementsRequest)other;
        // Equal only when all four fields match through ObjectHelper.equal.
        return (ObjectHelper.equal(context, o.context) && 
          ObjectHelper.equal(ext, o.ext) && 
          ObjectHelper.equal(items, o.items) && 
          ObjectHelper.equal(processorId, o.processorId));
      }
    
      public Context getContext() {
          return this.context;
    }
    
      public Map<String, String> getExt() {
          return this.ext;
    }
    
      public List<Item> getItems() {
          return this.items;
    }
    
      public String getProcessorId() {
          return this.processorId;
    }
    
      @Override
      public int hashCode() {
          // Uses the same four fields as equals plus the class constant; change both methods
          // together.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.context, this.ext, this.items, this.processorId);
    }
    
      public void setContext(Context context) {
          this.context = context;
    }
    
      public void setExt(Map<String, String> ext) {
          this.ext = ext;
    }
    
      /**
       * Stores the caller's list as it is, so later edits to it change this request's equality and
       * hash.
       */
      public void setItems(List<Item> items) {
          this.items = items;
    }
    
      public void setProcessorId(String processorId) {
          this.processorId = processorId;
    }
}
