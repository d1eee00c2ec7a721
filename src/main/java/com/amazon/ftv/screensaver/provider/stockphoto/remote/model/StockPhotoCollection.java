/*
 * Holds one photo collection read from the manifest JSON. Lombok generates the accessors, equality
 * and the no-argument constructor Jackson uses, and toString is written by hand.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.remote.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class StockPhotoCollection {
    /**
     * Stays false when the JSON omits the key, but an explicit null is stored as null.
     */
    @JsonProperty("default")
    private Boolean isDefault = false;
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonProperty("name")
    private String name;
    @JsonProperty("key")
    private String key;
    @JsonProperty("photos")
    private List<StockPhotoCollectionItem> photos;

    /**
     * Requires thumbnail, name, key and photos. An empty photo list passes, and the items are not
     * checked.
     */
    @JsonIgnore
    public boolean isValid() {
        return thumbnail != null && name != null && key != null && photos != null;
    }

    @Override
    public String toString() {
        return "S3StockPhotoCollection(isDefault=" + getIsDefault() + ", thumbnail=" + getThumbnail() + ", name="
                + getName() + ", key=" + getKey() + ", photos=" + getPhotos() + ")";
    }
}
