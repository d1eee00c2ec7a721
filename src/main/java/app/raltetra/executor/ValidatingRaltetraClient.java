package app.raltetra.executor;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.common.util.concurrent.Futures;

import app.config.Config;
import app.config.DefaultClientInfo;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.AssignmentStatus;
import f.a.j.a.model.TreatmentException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Pattern;

final class ValidatingRaltetraClient implements RaltetraManager {

    private final DefaultClientInfo attributes;
    private final boolean debuggable;
    private ConcurrentHashMap<String, String> resolvedNames = new ConcurrentHashMap<String, String>();
    protected final RaltetraManager delegate;

    ValidatingRaltetraClient(DefaultClientInfo clientAttr, Config config,
                           String sessionId, String marketplaceId, String directedId, Context mAppContext) {
        if (clientAttr == null) {
            throw new IllegalArgumentException("Client attributes is null");
        }
        if (mAppContext == null) {
            throw new IllegalArgumentException("Context is null");
        }
        this.attributes = clientAttr;
        // Decides whether an invalid name throws (debuggable build) or is only logged and dropped.
        this.debuggable = (mAppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        long startTime = System.currentTimeMillis();
        // In a debuggable build an invalid name throws from here, before the delegate and its
        // executor exist.
        final Map<String, String> validAttributes = getValidAttributes();
        DefaultClientInfo sanitizedClientAttributes = withValidAttributes(validAttributes, attributes);
        long endTime = System.currentTimeMillis();
        RaltetraMetrics
                .logTimeAsync("RaltetraValidationFilterLatency", endTime - startTime,
                        clientAttr.getIdentifier());
        // The delegate only sees valid names, so asking it for an invalid one would throw
        // IllegalStateException. getRaltetra answers those names before delegating.
        delegate = new RaltetraClientBase(sanitizedClientAttributes, config,
                sessionId, marketplaceId, directedId, mAppContext);
    }

    private String resolveName(String raltetraName) {
        String sanitized = resolvedNames.get(raltetraName);
        // Only called for names in resolvedNames, so sanitized is not null. Every recorded entry
        // is the empty marker, so this branch returns that name's registered treatment.
        if (sanitized.equals("")) {
            // Invalid names resolve to the treatment they were registered with.
            return attributes.getWeblabs().get(raltetraName);
        }
        return sanitized;
    }

    /**
     * One or more groups of uppercase letters or digits, each ending in '_', then digits. For
     * example "ABC_DEF_12" matches, while "abc_1", "ABC_" and "ABC" do not.
     */
    private static final Pattern NAME_PATTERN =
            Pattern.compile("^([A-Z0-9]+_)+[0-9]+$");

    private boolean isValidName(String name) {
        // Names longer than 100 characters are invalid even if they match.
        boolean valid = (name.length() <= 100) && NAME_PATTERN.matcher(name).matches();
        if (!valid && isDebuggable()) {
            throw new IllegalArgumentException(name + " is not valid");
        } else if (!valid) {
            // Report about custom weblabs registered in release builds.
            RaltetraMetrics.logErrorCount("RaltetraRegistrationInvalidFormat", "Raltetra " + name + " is not valid", attributes.getIdentifier());
        }
        return valid;
    }

    /**
     * Indicates if a raltetra name is valid, and remembers the name if it is not.
     *
     * @param name to verify
     * @return {@code true} if the given name is valid
     */
    private boolean validateAndRecord(String name) {
        boolean valid = isValidName(name);


        if (!valid) {
            // The empty string marks an invalid name for getRaltetra and resolveName.
            resolvedNames.putIfAbsent(name, "");
        }
        return valid;
    }

    /**
     * Returns the registered weblabs whose names are valid.
     */
    private Map<String, String> getValidAttributes() {
        final Map<String, String> ret = new HashMap<String, String>();
        for (Map.Entry<String, String> clientAttr : attributes.getWeblabs().entrySet()) {
            if (validateAndRecord(clientAttr.getKey())) {
                ret.put(clientAttr.getKey(), clientAttr.getValue());
            }
        }
        return ret;
    }

    @Override
    public void removeAttribute(final String key) {
        delegate.removeAttribute(key);
    }

    @Override
    public void setAttribute(final String newSessionId, final String newMarketplaceId)
            throws IllegalArgumentException {
        delegate.setAttribute(newSessionId, newMarketplaceId);
    }

    @Override
    public Future<Boolean> refresh() throws RejectedExecutionException {
        return delegate.refresh();
    }

    private boolean isDebuggable() {
        return this.debuggable;
    }


    @Override
    public RaltetraHandle getRaltetra(final String raltetraName)
            throws IllegalArgumentException, IllegalStateException {
        // Invalid names get a handle whose prepareTreatment pairs the registered treatment with an
        // already failed future; they never reach the delegate.
        if (resolvedNames.containsKey(raltetraName)) {
            return new RaltetraHandle() {
                private Future<AssignmentStatus> future = Futures.immediateFailedFuture(new TreatmentException("Raltetra " + raltetraName + " does not have a valid name"));

                @Override
                public String getTreatment() {
                    return resolveName(raltetraName);
                }

                @Override
                public Treatment prepareTreatment() throws RejectedExecutionException {
                    return new TreatmentResult(resolveName(raltetraName), future);
                }
            };
        }
        return delegate.getRaltetra(raltetraName);
    }

    /**
     * Returns a new client info instance where the underlying raltetra map
     * has been replaced by the input {@code weblabs} map, but all other attributes are the same.
     */
    private DefaultClientInfo withValidAttributes(
            final Map<String, String> weblabs, DefaultClientInfo clientInfo) {
        return new DefaultClientInfo(
                clientInfo.getIdentifier(),
                clientInfo.getAppName(),
                clientInfo.getAppVersion(),
                clientInfo.getOsName(),
                clientInfo.getOsVersion(),
                clientInfo.getExtras(),
                clientInfo.getEnvironment(),
                weblabs
        );
    }
}
