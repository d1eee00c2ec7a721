package hallow.session;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountInfo;
import app.account.Marketplace;
import app.ads.metrics.AdMetricsReporter;
import app.ads.metrics.MetricEvent2;
import app.config.DefaultClientInfo;
import app.config.DefaultConfig;
import app.config.Endpoint;
import app.config.OsName;
import app.raltetra.executor.Treatment;
import app.raltetra.executor.RaltetraManager;
import app.raltetra.executor.RaltetraRegistry;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A Raltetra client that is responsible for providing Weblabs, Treatments for those weblabs and checking
 * if they are enabled or not.
 */
public class RaltetraProvider {
    /**
     * Prefix keeps this class's log lines grouped under the Hallow tag.
     */
    private static final String TAG = "Hallow::" + RaltetraProvider.class.getSimpleName();

    
    private Context context;

    
    private AccountInfo sessionInfo;

    
    private AdMetricsReporter errorReporter;

    private String appVersion;

    private String clientId;

    private String cacheDirName;

    private String marketplace;

    private RaltetraManager treatmentClient;

    private List<String> treatmentNames;

    public RaltetraProvider(final Context context,
                   final AccountInfo sessionInfo,
                   final AdMetricsReporter errorReporter,
                   final String clientId,
                   final String appVersion,
                   final String cacheDirName,
                   final List<String> treatmentNames) {
        this.context = context;
        this.sessionInfo = sessionInfo;
        this.errorReporter = errorReporter;
        this.clientId = clientId;
        this.appVersion = appVersion;
        this.cacheDirName = cacheDirName;
        // Copied so later changes to the caller's list do not alter the initial treatments sent to
        // the client; a null list throws here.
        this.treatmentNames = new ArrayList<>(treatmentNames);
    }

    private Endpoint getEnvironment() {
        // Always production; no other endpoint is ever chosen.
        final Endpoint env = Endpoint.PROD;
        return env;
    }

    /**
     * Stores the raw value in the field as a side effect, because isMarketplaceEmpty reads the
     * field, not a parameter. When empty, the field stays empty while the US id is returned and a
     * PFMIsNull metric is recorded.
     */
    private String resolveMarketplace() {
        marketplace = sessionInfo.getPreferredMarketplace();
        Log.d(TAG, "Marketplace is: " + marketplace);

        if (isMarketplaceEmpty()) {
            Log.v(TAG, "PFM is null, or empty.");
            errorReporter.recordEvent(MetricEvent2.PFMIsNull);
            final Marketplace defaultMarketplace = Marketplace.US;
            return defaultMarketplace.getMarketplaceId();
        }

        return marketplace;
    }

    private DefaultConfig createCacheConfig() {
        // getDir creates the private directory if it does not exist yet, so the cache path is
        // always usable.
        File cacheDir = context.getDir(cacheDirName, Context.MODE_PRIVATE);
        DefaultConfig cacheConfig = new DefaultConfig(cacheDir.getAbsolutePath());
        cacheConfig.setEndpoint(getEnvironment());
        cacheConfig.setUploadEnabled(true);
        cacheConfig.setLoggingEnabled(true);

        return cacheConfig;
    }

    private boolean isMarketplaceEmpty() {
        return TextUtils.isEmpty(marketplace);
    }

    /**
     * Returns the <code>Treatment</code> of the specified raltetra name.
     */
    public String getTreatment(String raltetraName) {
        // The first call for any raltetra builds or fetches the shared client.
        String treatmentName = fetchTreatment(raltetraName).getTreatment();

        // Without a treatment, fall back to the control value.
        if (treatmentName == null) {
            // This raltetra falls back to "DEFAULT_C", not "C", so isTreatmentEnabled reports it as
            // enabled when no treatment was resolved.
            if ("HALLOW_UX_TREATMENT_1_6_239346".equals(raltetraName)) {
                treatmentName = "DEFAULT_C";
            } else {
                treatmentName = "C";
            }
        }

        return treatmentName;
    }

    /**
     * Fetches the treatment record of the specified raltetra.
     */
    Treatment fetchTreatment(String raltetraName) {
        // Create Raltetra client if it hasn't been created yet.
        if (treatmentClient == null) {
            // Built once and reused for every later lookup.
            treatmentClient = createClient();
        }

        return treatmentClient.getRaltetra(raltetraName).prepareTreatment();
    }

    /**
     * Checks if a raltetra is enabled using its name, that is, if its treatment is not C (control).
     *
     * @param treatmentName The name of the Raltetra to use.
     */
    public boolean isTreatmentEnabled(String treatmentName) {
        // The argument is passed on as the raltetra name, not a treatment value.
        String treatment = getTreatment(treatmentName);

        Log.v(TAG, treatmentName + " treatment: " + treatment);

        // Check if treatment is control or not.
        return !"C".equals(treatment);
    }

    /**
     * Reuses a client already registered for clientId, so several providers with the same id share
     * one manager. Otherwise a new one is built, and requireNonNull throws if the registry maps
     * the id to null.
     */
    synchronized RaltetraManager createClient() {
        if (RaltetraRegistry.getRegisteredWeblabs().containsKey(clientId)) {
            return Objects.requireNonNull(RaltetraRegistry.getRegisteredWeblabs().get(clientId)).get();
        } else {
            // The account id is read once and used for both the session id and the client, so the
            // two stay consistent.
            String accountId = sessionInfo.getAccountId();
            String sessionId = generateSessionId(accountId);
            String marketplaceId = resolveMarketplace();

            return RaltetraRegistry.createRaltetra(buildAttributes(),
                    createCacheConfig(), sessionId, marketplaceId, accountId, context);
        }
    }

    private DefaultClientInfo buildAttributes() {
        final String androidVersion = Integer.toString(Build.VERSION.SDK_INT);
        final String schemaVersion = "1.0";

        // Build client ID, client version, schema version, OS name and OS version.
        DefaultClientInfo clientInfo = new DefaultClientInfo(clientId, appVersion,
                schemaVersion, OsName.ANDROID, androidVersion);

        // Add the initial treatments.
        for (String treatmentName : treatmentNames) {
            // Every listed raltetra starts as control "C" until the client resolves a real
            // treatment.
            clientInfo.putRaltetra(treatmentName, "C");
        }

        return clientInfo;
    }

    /**
     * Helper method for generating a sessionId using the provided accountId.
     */
    private String generateSessionId(String accountId) {
        try {
            accountId = accountId.replaceAll("\\.", "");
            BigInteger value = new BigInteger(accountId, 36);
            String id = value.toString(10);

            String sessionIdPart1 = "00000000000000000";
            StringBuilder builder = new StringBuilder(sessionIdPart1);
            // If the decimal form is longer than 17 digits, it replaces the whole padding, and the
            // substring below keeps only its first 17 digits.
            builder.replace(Math.max(0, 17 - id.length()), 17, id);
            builder.insert(3, '-');
            builder.insert(11, '-');

            // After the two dashes the padded form is exactly 19 characters.
            return builder.substring(0, 19);
        } catch (Exception e) {
            Log.e(TAG, "Error while generating the unique sessionID, using a default one.");
        }
        return "123-1234567-1234567";
    }
}
