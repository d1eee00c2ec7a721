/*
 * Builds cloud drive SDK endpoint configurations whose service URLs are derived from one metadata
 * URL. fromResponse turns an endpoint response into a full configuration, and fillMissingServices
 * completes an existing one. Both rely on the package-private build helpers, each of which passes
 * the metadata URL and a fixed path to replaceUriPath on the application's SystemUtil. The helpers
 * read the application component, so that component must exist before any call.
 */
package com.amazon.ftv.screensaver.app.photos;

import com.google.common.base.Strings;
import com.amazon.clouddrive.cdasdk.EndpointConfiguration;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.cdasdk.cds.account.GetEndpointResponse;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.logging.Logger2;

public final class EndpointUtil {
    public static EndpointConfiguration fromResponse(GetEndpointResponse getEndPointResponse) {
        // Arguments follow the constructor order metadata, content, thumbnail, prompto, aps, cdrs,
        // dps, suli, as used in fillMissingServices. So the content URL doubles as the thumbnail
        // URL, and the photosGroups URL fills the prompto slot.
        return new SpecificEndpointConfiguration(getEndPointResponse.getMetadataUrl(), getEndPointResponse.getContentUrl(), getEndPointResponse.getContentUrl(), buildPhotosGroupsUrl(getEndPointResponse.getMetadataUrl()), buildApsUrl(getEndPointResponse.getMetadataUrl()), buildCdrsUrl(getEndPointResponse.getMetadataUrl()), buildDpsUrl(getEndPointResponse.getMetadataUrl()), buildMemoriesUrl(getEndPointResponse.getMetadataUrl()));
    }

    /**
     * Each helper returns whatever replaceUriPath yields for the metadata URL and its fixed path.
     * The drive/v2 path used here is the prefix that the dps, photosGroups and memories paths
     * extend.
     */
    static String buildCdrsUrl(String metaDataUrl) {
        return ScreensaverApplication.getComponent().getSystemUtil().replaceUriPath(metaDataUrl, "drive/v2");
    }

    static String buildDpsUrl(String metaDataUrl) {
        return ScreensaverApplication.getComponent().getSystemUtil().replaceUriPath(metaDataUrl, "drive/v2/device-personalization");
    }

    static String buildPhotosGroupsUrl(String metaDataUrl) {
        return ScreensaverApplication.getComponent().getSystemUtil().replaceUriPath(metaDataUrl, "drive/v2/photosGroups");
    }

    static String buildMemoriesUrl(String metaDataUrl) {
        return ScreensaverApplication.getComponent().getSystemUtil().replaceUriPath(metaDataUrl, "drive/v2/memories");
    }

    static String buildApsUrl(String metaDataUrl) {
        return ScreensaverApplication.getComponent().getSystemUtil().replaceUriPath(metaDataUrl, "photoapp");
    }

    /**
     * Returns a new configuration. Only the aps, cdrs, dps and suli URLs are rebuilt, each when
     * Strings.isNullOrEmpty flags it, and always from the metadata URL. Metadata, content, thumbnail and prompto
     * URLs are copied as they are, so a prompto URL that is absent stays absent.
     */
    public static EndpointConfiguration fillMissingServices(EndpointConfiguration existingConfiguration) {
        // The four checks are independent, so a configuration missing only one URL gets only that
        // one rebuilt and only one debug log line.
        Logger2 logger = ScreensaverApplication.getComponent().getLogger();
        String apsUrl = existingConfiguration.getApsServiceUrl();
        if (Strings.isNullOrEmpty(apsUrl)) {
            logger.d("EndpointUtil", "EndpointConfiguration have apsServiceUrl missing");
            apsUrl = buildApsUrl(existingConfiguration.getMetadataUrl());
        }
        String cdrsUrl = existingConfiguration.getCdrsServiceUrl();
        if (Strings.isNullOrEmpty(cdrsUrl)) {
            logger.d("EndpointUtil", "EndpointConfiguration has cdrsServiceUrl missing");
            cdrsUrl = buildCdrsUrl(existingConfiguration.getMetadataUrl());
        }
        String dpsUrl = existingConfiguration.getDpsServiceUrl();
        if (Strings.isNullOrEmpty(dpsUrl)) {
            logger.d("EndpointUtil", "EndpointConfiguration has dpsServiceUrl missing");
            dpsUrl = buildDpsUrl(existingConfiguration.getMetadataUrl());
        }
        String suliUrl = existingConfiguration.getSuliServiceUrl();
        if (Strings.isNullOrEmpty(suliUrl)) {
            logger.d("EndpointUtil", "EndpointConfiguration has suliServiceUrl missing");
            // The suli slot is filled from the memories path, the same builder that fromResponse
            // uses for the last constructor argument.
            suliUrl = buildMemoriesUrl(existingConfiguration.getMetadataUrl());
        }
        return new SpecificEndpointConfiguration(existingConfiguration.getMetadataUrl(), existingConfiguration.getContentUrl(), existingConfiguration.getThumbnailUrl(), existingConfiguration.getPromptoServiceUrl(), apsUrl, cdrsUrl, dpsUrl, suliUrl);
    }
}
