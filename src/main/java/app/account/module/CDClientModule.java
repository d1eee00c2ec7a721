/*
 * Holds one CDClient passed in at construction and returns that same instance from getClient.
 */
package app.account.module;

import com.amazon.clouddrive.cdasdk.CDClient;

public class CDClientModule {

    private final CDClient client;

    public CDClientModule(CDClient client) {
        this.client = client;
    }

    CDClient getClient() {
        return client;
    }
}
