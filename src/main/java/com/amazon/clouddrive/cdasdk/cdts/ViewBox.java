package com.amazon.clouddrive.cdasdk.cdts;

import lombok.Builder;
import lombok.Value;

/**
 * The size in pixels a thumbnail is rendered for.
 */
@Value
@Builder
public class ViewBox {
    int width;
    int height;
}
