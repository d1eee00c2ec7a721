package com.amazon.clouddrive.cdasdk;

import java.security.InvalidParameterException;

/**
 * Provides methods to create a new cdasdk.CDClient object.
 */
public final class CDClientFactory {

    /**
     * Static factory class. Cannot be instantiated.
     */
    private CDClientFactory() { }

    /**
     * Create a new CDClient instance.
     *
     * @param config the config
     * @return a new CDClient instance.
     */
    public static CDClient createClient(ClientConfig config)
            throws InvalidParameterException {
        // No checks here; each call builds a new CDClientImpl from the config as given.
        return new CDClientImpl(config);
    }
}
