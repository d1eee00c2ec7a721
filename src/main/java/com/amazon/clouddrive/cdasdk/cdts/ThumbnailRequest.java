package com.amazon.clouddrive.cdasdk.cdts;

import lombok.Builder;
import lombok.Value;

/**
 * A thumbnail of one node at a given size; quality (1-100) is optional.
 */
@Value
@Builder
public class ThumbnailRequest {
    String nodeId;
    ViewBox viewBox;
    FitType fitType;
    String ownerId;
    Integer quality;
}
