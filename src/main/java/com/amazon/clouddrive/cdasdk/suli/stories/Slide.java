/*
 * Jackson-mapped content of one story slide: its position and type, its text fields, the node it
 * shows along with a temporary link, and how it transitions, animates and is framed by a focal
 * box.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.amazon.clouddrive.cdasdk.suli.common.FocalBox;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class Slide {

    @JsonProperty("slidePosition")
    private Integer slidePosition;

    @JsonProperty("slideType")
    private String slideType;

    @JsonProperty("caption")
    private String caption;

    @JsonProperty("title")
    private String title;

    @JsonProperty("date")
    private String date;

    @JsonProperty("nodeId")
    private String nodeId;

    @JsonProperty("tempLink")
    private String tempLink;

    @JsonProperty("transition")
    private Transition transition;

    @JsonProperty("animation")
    private Animation animation;

    @JsonProperty("focalBox")
    private FocalBox focalBox;

}
