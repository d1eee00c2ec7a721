/*
 * Holds a profile avatar read from JSON as a photo and a color string, with Lombok accessors.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.amazon.clouddrive.cdasdk.prompto.photos.PhotoResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class Avatar {
    @JsonProperty("photo")
    private PhotoResponse photo;

    @JsonProperty("color")
    private String color;

}
