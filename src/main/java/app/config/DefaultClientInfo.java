package app.config;

import app.raltetra.assignment.Environment2;
import app.raltetra.executor.RaltetraStateException;
import f.a.j.a.registry.AutomationClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Default implementation of the {@link ClientInfo} interface.
 */
public final class DefaultClientInfo implements ClientInfo {

    private static final Pattern VERSION_PATTERN = Pattern.compile("^(\\d+\\.)*\\d+$");
    private String appVersion;
    private String appName;
    private OsName osName;
    private String osVersion;
    private String identifier;
    /**
     * Counts added names that are AutomationClient ids. Each one raises the 3000-entry limit by
     * one.
     */
    private int raltetraCount = 0;
    /**
     * A concurrent map, because putRaltetra replaces existing names without taking the lock.
     */
    private final Map<String, String> weblabs = new ConcurrentHashMap<>();
    private final Map<String, String> extras = new HashMap<>();
    private Environment2 environment;

    /**
     * @param appVersion version of the application. Must be in the form x.y.z(.w)
     * @param appName name of the application.
     * @param osVersion version of the operating system. Must be in the form x.y.z(.w)
     * @param osName name of the operating system.
     * @param identifier identifier of the device.
     */
    public DefaultClientInfo(String identifier, String appName, String appVersion,
                             OsName osName, String osVersion, Environment2 environment) {
        // Validation runs in this order, so with several bad arguments the appVersion error is the
        // one thrown. environment is stored unchecked.
        setAppVersion(appVersion);
        setAppName(appName);
        setOsName(osName);
        setOsVersion(osVersion);
        setIdentifier(identifier);
        this.environment = environment;
    }

    private void setOsName(OsName osName) throws IllegalArgumentException {
        if (osName == null) {
            throw new IllegalArgumentException("osName cannot be null");
        }

        this.osName = osName;
    }

    private void setAppName(String appName) throws IllegalArgumentException {
        if (appName == null) {
            throw new IllegalArgumentException("appName cannot be null");
        }

        if (appName.isEmpty()) {
            throw new IllegalArgumentException("appName cannot be empty");
        }

        this.appName = appName;
    }

    private void setAppVersion(String appVersion) throws IllegalArgumentException {
        if (appVersion == null) {
            throw new IllegalArgumentException("appVersion cannot be null");
        }

        if (appVersion.isEmpty()) {
            throw new IllegalArgumentException("appVersion cannot be empty");
        }

        if (!isValidVersion(appVersion)) {
            throw new IllegalArgumentException("appVersion must be in the form of w.x.y.z");
        }

        this.appVersion = appVersion;
    }

    private void setIdentifier(String identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException("identifier cannot be null");
        }

        if (identifier.isEmpty()) {
            throw new IllegalArgumentException("identifier cannot be empty");
        }
        this.identifier = identifier;
    }

    private void setOsVersion(String osVersion) throws IllegalArgumentException {
        if (osVersion == null) {
            throw new IllegalArgumentException("osVersion cannot be null");
        }

        if (osVersion.isEmpty()) {
            throw new IllegalArgumentException("osVersion cannot be empty");
        }

        if (!isValidVersion(osVersion)) {
            throw new IllegalArgumentException("osVersion must be in the form of w.x.y.z");
        }

        this.osVersion = osVersion;
    }

    private boolean isValidVersion(String version) {
        return VERSION_PATTERN.matcher(version).matches();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DefaultClientInfo)) {
            return false;
        }

        DefaultClientInfo info = (DefaultClientInfo) obj;
        // raltetraCount takes part in equality, so two infos with the same map can still differ.
        return info.appName.equals(appName) &&
                info.appVersion.equals(appVersion) &&
                info.weblabs.equals(weblabs) &&
                info.identifier.equals(identifier) &&
                info.osName.equals(osName) &&
                info.osVersion.equals(osVersion) &&
                info.extras.equals(extras) &&
                info.raltetraCount == raltetraCount &&
                info.environment == environment;
    }

    @Override
    public OsName getOsName() {
        return osName;
    }

    @Override
    public String getOsVersion() {
        return osVersion;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((appName == null) ? 0 : appName.hashCode());
        result = prime * result + ((appVersion == null) ? 0 : appVersion.hashCode());
        result = prime * result + ((extras == null) ? 0 : extras.hashCode());
        result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
        result = prime * result + ((osName == null) ? 0 : osName.hashCode());
        result = prime * result + ((osVersion == null) ? 0 : osVersion.hashCode());
        result = prime * result + ((weblabs == null) ? 0 : weblabs.hashCode());
        result = prime * result + raltetraCount;
        result = prime * result + environment.hashCode();
        return result;
    }

    @Override
    public Environment2 getEnvironment() {
        return environment;
    }


    /**
     * Adds a raltetra to the internal map. If this call is successful, subsequent calls will
     * use the updated weblabs.
     *
     * @param name Name or id of the raltetra
     * @param treatmend Treatment of the raltetra
     *
     * @throws java.lang.IllegalArgumentException if the operation was not successful because the
     * name or treatment params are <code>null</code> or they are empty.
     * @throws RaltetraStateException if the operation was not successful because the maximum number
     * of weblabs that can be added has been reached.
     */
    public void putRaltetra(String name, String treatmend) throws IllegalArgumentException, RaltetraStateException {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name cannot be empty");
        }
        if (treatmend == null) {
            throw new IllegalArgumentException("value cannot be null");
        }
        if (treatmend.isEmpty()) {
            throw new IllegalArgumentException("value cannot be empty");
        }

        // Replacing an existing name does not grow the map, so it skips the limit check and the
        // lock.
        if (weblabs.containsKey(name)) {
            weblabs.put(name, treatmend);
            return;
        }

        // The size check and the put share the lock, so concurrent new names cannot overshoot the
        // limit together.
        synchronized (this) {
            // The count is raised before the size check, so an AutomationClient id is always
            // accepted. Example: after 3000 ordinary names the next ordinary name throws, but a
            // known id still fits.
            if (isKnownRaltetra(name)) {
                raltetraCount++;
            }
            if (weblabs.size() >= 3000 + raltetraCount) {
                throw new RaltetraStateException("Maximum number of weblabs has been reached at 3000. No aditional weblabs can be added");
            }

            weblabs.put(name, treatmend);
        }
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Map<String, String> getExtras() {
        // Read-only view; callers cannot change extras through it.
        return Collections.unmodifiableMap(extras);
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    public DefaultClientInfo(String identifier, String appName, String appVersion,
                             OsName osName, String osVersion) {
        // Defaults the environment to PROD.
        this(identifier, appName, appVersion, osName, osVersion, Environment2.PROD);
    }

    /**
     * Constructor with extra data and pre-existing weblabs.
     * @param appVersion version of the application. Must be in the form x.y.z(.w)
     * @param appName name of the application.
     * @param osVersion version of the operating system. Must be in the form x.y.z(.w)
     * @param osName name of the operating system.
     * @param identifier identifier of the device.
     * @param extras extra data to send on every request
     * @param environment The environment to be tested
     * @param weblabs pre-existing weblabs and their treatment
     */
    public DefaultClientInfo(String identifier, String appName, String appVersion, OsName osName,
                             String osVersion, Map<String, String> extras, Environment2 environment, Map<String, String> weblabs) {
        this(identifier, appName, appVersion, osName, osVersion, environment);
        // Extras are copied first and bypass validation. Each raltetra goes through putRaltetra, so
        // one invalid entry or a full map aborts construction.
        this.extras.putAll(extras);
        for (Map.Entry<String, String> entry : weblabs.entrySet()) {
            putRaltetra(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Clones the ClientInfo and fills the raltetra list with the AutomationClients enums.
     * @param info base DefaultClientInfo.
     * @param clients list of automation clients to fill the prod weblabs for.
     */
    public DefaultClientInfo(DefaultClientInfo info, AutomationClient[] clients) {
        // The given clients are AutomationClient values, so each new id also raises the limit and
        // never hits it.
        this(info);
        for (AutomationClient client : clients) {
            putRaltetra(client.getClientId(), client.getClientName());
        }
    }

    /**
     * Clone constructor.
     * @param info DefaultClientInfo to be cloned.
     */
    public DefaultClientInfo(DefaultClientInfo info) {
        // Re-runs the primary constructor's validation. The weblabs are copied directly without
        // the limit check, and raltetraCount is carried over so the limit stays the same.
        this(info.identifier, info.appName, info.appVersion,
                info.osName, info.osVersion, info.getEnvironment());
        this.weblabs.putAll(info.weblabs);
        this.extras.putAll(info.extras);
        this.raltetraCount = info.raltetraCount;
    }

    private boolean isKnownRaltetra(String raltetra) {
        // Linear scan over every AutomationClient, run once for each new name.
        for (AutomationClient client : AutomationClient.values()) {
            if (client.getClientId().equals(raltetra)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Map<String, String> getWeblabs() {
        // Read-only view over the live map, so it reflects later putRaltetra calls.
        return Collections.unmodifiableMap(weblabs);
    }
}
