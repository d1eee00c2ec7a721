/*
 * Jackson-mapped status of a source, holding upload and download flags, a cache size and upload
 * status entries keyed by string.
 */
package com.amazon.clouddrive.cdasdk.cds.source;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;

@Data
public class SourceStatus {

    @JsonProperty("isUploading")
    private Boolean isUploading;

    @JsonProperty("isDownloading")
    private Boolean isDownloading;

    @JsonProperty("cacheSize")
    private Long cacheSize;

    @JsonProperty("uploadStatus")
    private Map<String, MediaTypeUploadStatus> uploadStatus;
}
