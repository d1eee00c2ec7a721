/*
 * Top-level manifest JSON, holding a list of photo collections under contents.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.remote.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class StockPhotoManifest {
    @JsonProperty("contents")
    private List<StockPhotoCollection> contents;

    /**
     * Valid whenever contents is present. An empty list passes, and the collections are not
     * checked one by one.
     */
    @JsonIgnore
    public boolean isValid() {
        return contents != null;
    }

    @Override
    public String toString() {
        return "S3StockPhotoManifest(contents=" + getContents() + ")";
    }
}
