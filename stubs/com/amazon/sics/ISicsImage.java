// Stand-in for the device's shared image cache service (SICS, com.amazon.sics): one cached image.
package com.amazon.sics;

import android.graphics.drawable.Drawable;

public interface ISicsImage {
    SicsImageState getImageState(SicsOperationProgress progress);

    boolean isValid();

    /** The decoded image; null until it is available. */
    Drawable getDrawable();
}
