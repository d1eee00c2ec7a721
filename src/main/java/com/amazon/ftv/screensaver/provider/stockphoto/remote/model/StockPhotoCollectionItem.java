/*
 * Describes one photo entry of a collection as read from the manifest JSON, with Lombok-generated
 * accessors.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.remote.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class StockPhotoCollectionItem {
    @JsonProperty("name")
    private String name;
    @JsonProperty("width")
    private Integer width;
    @JsonProperty("caption")
    private String caption;
    @JsonProperty("compressed_name")
    private String compressedName;
    @JsonProperty("string_id")
    private String stringId;
    @JsonProperty("height")
    private Integer height;

    /**
     * Accepts an item only when it has a name, a string id, and a positive width and height.
     * Caption and compressed name may be absent. For example, a width of 0 or a missing height
     * makes the item invalid.
     */
    @JsonIgnore
    public boolean isValid() {
        return name != null && width != null && width > 0 && height != null && height > 0 && stringId != null;
    }

    @Override
    public String toString() {
        return "S3StockPhotoCollectionItem(name=" + getName() + ", width=" + getWidth() + ", caption=" + getCaption()
                + ", compressedName=" + getCompressedName() + ", stringId=" + getStringId() + ", height="
                + getHeight() + ")";
    }

}
