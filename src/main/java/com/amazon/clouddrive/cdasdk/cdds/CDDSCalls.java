package com.amazon.clouddrive.cdasdk.cdds;

import io.reactivex.Single;

import java.io.InputStream;

/**
 * The content is streamed, so whoever reads the returned InputStream should close it.
 */
public interface CDDSCalls {
    /**
     * Download the content of a certain node.
     *
     * @param request {@link DownloadNodeRequest}
     * @return {@link InputStream}
     */
    Single<InputStream> downloadNode(DownloadNodeRequest request);
}
