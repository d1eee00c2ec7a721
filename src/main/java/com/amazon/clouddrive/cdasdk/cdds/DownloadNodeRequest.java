package com.amazon.clouddrive.cdasdk.cdds;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Downloads the content of one node; the id goes into the path only.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DownloadNodeRequest extends ServiceRequest {
    @JsonIgnore
    private String id;
}
