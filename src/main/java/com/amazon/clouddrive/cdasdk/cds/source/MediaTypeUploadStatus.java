package com.amazon.clouddrive.cdasdk.cds.source;

import lombok.Data;

/**
 * Upload state of one media type of a source; nothing reads it yet.
 */
@Data
public class MediaTypeUploadStatus {
}
