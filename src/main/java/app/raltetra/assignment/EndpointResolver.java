/*
 * Maps a marketplace id and an endpoint type to a service host string. getEndpoint checks its
 * arguments, asks MarketplaceRegions for a region name, turns that name into a Region constant and
 * picks that constant's host for the endpoint. If the raltetra.serviceUrl system property is set
 * and non-empty, its value is returned instead for every region.
 */
package app.raltetra.assignment;

import app.config.Endpoint;

/**
 * Resolves the correct endpoint hostname based on locale information.
 */
class EndpointResolver {

    private MarketplaceRegions regions;

    EndpointResolver() {
        regions = new MarketplaceRegions();
    }

    /**
     * Each constant lists its hosts in prod, gamma, beta order, and the constructor parameters
     * follow the same order.
     */
    private enum Region {
        //                                          prod                        // gamma                        // beta
        NA("msh.service-na.example/mwl",            "shm.service-na.example/mwl",   "mobileweblab-live-beta.corp.example/mwl"),
        EU("msh.service-eu.example/mwl",            "shm.service-eu.example/mwl",   "mobileweblab-live-beta.corp.example/mwl"),
        FE("msh.service-fe.example/mwl",            "shm.service-fe.example/mwl",   "mobileweblab-live-beta.corp.example/mwl"),
        CN("msh.service-cn.example/mwl",            "shm.service-cn.example/mwl",   "mobileweblab-live-beta.corp.example/mwl");

        private String productionHost;
        private String gammaHost;
        private String betaHost;

        Region(String productionHost, String gammaHost, String betaHost) {
            this.productionHost = productionHost;
            this.gammaHost = gammaHost;
            this.betaHost = betaHost;
        }

        private String hostFor(Endpoint endpoint) {
            switch (endpoint) {
                case PROD:
                    return productionHost;
                case GAMMA:
                    return gammaHost;
                case BETA:
                    return betaHost;
                // Reached only by an Endpoint constant other than PROD, GAMMA and BETA.
                default:
                    throw new IllegalArgumentException(
                            String.format("%s is not a supported endpoint.",
                                    endpoint.name()));
            }
        }
    }

    private Region resolveRegion(String obfuscatedMarketplaceId) {
        String regionName = regions.getRegion(obfuscatedMarketplaceId);

        // An id that MarketplaceRegions does not know ends here. The region is resolved before the
        // property is read, so such an id still throws even when the override is set.
        if (regionName == null) {
            throw new IllegalStateException("obfuscatedMarketplaceId is not supported.");
        }

        // The region name must match a constant name exactly, such as "EU"; any other name makes
        // valueOf throw IllegalArgumentException.
        return Region.valueOf(regionName);
    }

    String getEndpoint(String obfuscatedMarketplaceId, Endpoint endpointType) {
        if (obfuscatedMarketplaceId == null || obfuscatedMarketplaceId.isEmpty()) {
            throw new IllegalArgumentException("obfuscatedMarketplaceId cannot be null.");
        }
        if (endpointType == null) {
            throw new IllegalArgumentException("endpointType cannot be null.");
        }

        Region region = resolveRegion(obfuscatedMarketplaceId);
        // The raltetra.serviceUrl setting (a base URL such as http://127.0.0.1:8080/mwl) points every
        // region at one service instead of the region hosts.
        String serviceUrl = System.getProperty("raltetra.serviceUrl");
        return serviceUrl != null && !serviceUrl.isEmpty() ? serviceUrl : region.hostFor(endpointType);
    }
}
