package app.raltetra.assignment;

import app.network.retry.PolicyClient;
import app.config.ClientInfo;
import app.config.Config;

/**
 * Factory class for creating client objects.
 *
 */
public class RaltetraClientFactory {

    /**
     * Creates a raltetra client based on raltetra settings and listener.
     *
     * @param listener callback for the client to notify if new treatments fetched.
     * @param attributes attributes of the client that created this.
     * @param runtimeConf configuration used for treatment and trigger requests.
     * @return client
     */
    public static AssignmentService create(final AssignmentCallback listener,
                                           final ClientInfo attributes,
                                           final Config runtimeConf) {
        // The RaltetraServiceClient argument is built first, so a null attributes fails its check
        // before getIdentifier is called.
        return new PolicyClient(new RaltetraServiceClient(attributes, runtimeConf, listener),attributes.getIdentifier());
    }
}
