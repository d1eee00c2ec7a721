package com.amazon.clouddrive.cdasdk;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An endpoint configuration given URL by URL; the app stores it as JSON in its settings.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SpecificEndpointConfiguration implements EndpointConfiguration {
    @JsonProperty("metadataUrl")
    private String metadataUrl;
    @JsonProperty("contentUrl")
    private String contentUrl;
    @JsonProperty("thumbnailUrl")
    private String thumbnailUrl;
    @JsonProperty("promptoServiceUrl")
    private String promptoServiceUrl;
    @JsonProperty("apsServiceUrl")
    private String apsServiceUrl;
    @JsonProperty("cdrsServiceUrl")
    private String cdrsServiceUrl;
    @JsonProperty("dpsServiceUrl")
    private String dpsServiceUrl;
    @JsonProperty("suliServiceUrl")
    private String suliServiceUrl;

    /**
     * The services of one host at their usual paths; content and thumbnails share the metadata
     * URL.
     */
    static SpecificEndpointConfiguration forHost(String hostUrl) {
        final String metadataUrl = hostUrl + "drive/v1/";
        return new SpecificEndpointConfiguration(metadataUrl, metadataUrl, metadataUrl,
                hostUrl + "drive/v2/photosGroups/", hostUrl + "photoapp/", hostUrl + "drive/v2/",
                hostUrl + "drive/v2/device-personalization/", hostUrl + "drive/v2/memories/");
    }
}
