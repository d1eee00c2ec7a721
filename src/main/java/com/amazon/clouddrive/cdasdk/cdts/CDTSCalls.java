package com.amazon.clouddrive.cdasdk.cdts;

import java.io.InputStream;

import io.reactivex.Single;

/**
 * Thumbnail service calls.
 */
public interface CDTSCalls {
    /**
     * The encoded image; the caller closes the stream.
     */
    Single<InputStream> getImageThumbnail(ThumbnailRequest request);
}
