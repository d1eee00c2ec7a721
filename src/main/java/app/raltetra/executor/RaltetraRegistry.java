package app.raltetra.executor;

import android.content.Context;

import app.config.DefaultClientInfo;
import app.config.DefaultConfig;
import f.a.j.a.registry.AutomationClient;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The RaltetraRegistry allows for the retrieval of RaltetraManager objects which
 * manages customer WebLabs.
 */
public class RaltetraRegistry {
    /**
     * Values are weak references, so a client that is no longer referenced elsewhere can be
     * collected. After that, its identifier can be registered again. Stale entries stay in the map
     * with a cleared reference.
     */
    private static HashMap<String, WeakReference<RaltetraManager>> registry;

    static {
        registry = new HashMap<String, WeakReference<RaltetraManager>>();
    }

    /**
     * Creates a ValidatingRaltetraClient for the given identifier.
     * @param clientSide the client attributes.
     * @param config the config for the client.
     * @param secondaryKey passed on to the client.
     * @param tertiaryKey passed on to the client.
     * @param quaternaryKey passed on to the client.
     * @param context is the application context.
     * @return a ValidatingRaltetraClient for the given identifier
     * @throws IllegalArgumentException if the client attributes or context are null or a client with
     *     the same identifier is still registered.
     */
    public static synchronized RaltetraManager createRaltetra(
            final DefaultClientInfo clientSide,
            final DefaultConfig config,
            final String secondaryKey,
            final String tertiaryKey,
            final String quaternaryKey,
            final Context context) throws IllegalArgumentException {
        if (clientSide == null) {
            throw new IllegalArgumentException("clientAttr has no registered weblabs");
        }
        // A duplicate identifier is rejected only while its earlier client is still reachable.
        if (registry.containsKey(clientSide.getIdentifier())
                && registry.get(clientSide.getIdentifier()).get() != null) {
            throw new IllegalArgumentException("attr must have a unique identifier");
        }

        // This check runs after the duplicate check, so a duplicate identifier with a null context
        // reports the duplicate.
        if (context == null) {
            throw new IllegalArgumentException("application context cannot be null");
        }

        final DefaultClientInfo automationSide = new DefaultClientInfo(clientSide,
                                                         AutomationClient.values());
        final DefaultConfig newConfig = new DefaultConfig(config);
        final ValidatingRaltetraClient client =
                new ValidatingRaltetraClient(
                        automationSide,
                        newConfig,
                        secondaryKey,
                        tertiaryKey,
                        quaternaryKey,
                        context);
        // The entry is keyed by the caller's identifier, and the same key is checked above.
        registry.put(clientSide.getIdentifier(), new WeakReference<RaltetraManager>(client));
        return client;
    }

    /**
     * Retrieves an unmodifiable map of registered raltetra clients.
     * @return an unmodifiable map of registered raltetra clients.
     */
    public static synchronized Map<String, WeakReference<RaltetraManager>> getRegisteredWeblabs() {
        // The returned map is a copy of the registry taken now, so later registrations do not show
        // through it. Its values may be cleared references.
        return Collections.unmodifiableMap(
                new HashMap<String, WeakReference<RaltetraManager>>(registry));
    }
}
