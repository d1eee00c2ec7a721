/*
 * Copies the eight service URLs that forHost lays out for the devo host into this configuration's
 * own fields.
 */
package com.amazon.clouddrive.cdasdk;

/**
 * The development stage of the services, used by devo builds.
 */
public class DevoEndpointConfiguration extends SpecificEndpointConfiguration {
    /**
     * Keep the trailing slash, because forHost appends paths like drive/v1/ straight onto it.
     */
    private static final String DEVO_HOST_URL = "https://drive-devo.amazonaws.com/";

    public DevoEndpointConfiguration() {
        // Content and thumbnail come out equal to the metadata URL.
        SpecificEndpointConfiguration devo = forHost(DEVO_HOST_URL);
        setMetadataUrl(devo.getMetadataUrl());
        setContentUrl(devo.getContentUrl());
        setThumbnailUrl(devo.getThumbnailUrl());
        setPromptoServiceUrl(devo.getPromptoServiceUrl());
        setApsServiceUrl(devo.getApsServiceUrl());
        setCdrsServiceUrl(devo.getCdrsServiceUrl());
        setDpsServiceUrl(devo.getDpsServiceUrl());
        setSuliServiceUrl(devo.getSuliServiceUrl());
    }
}
