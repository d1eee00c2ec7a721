/*
 * Owns the lifecycle of a raltetra client and answers treatment lookups for the Experiment
 * constants. ensureClient() must run first: it builds the client once an account is signed in and
 * not in non-member mode, and on later calls swaps the client's account details when the id
 * changes and the registry holds the expected entry. trigger() and getTreatment() read through
 * that client keyed by the experiment's name, throwing in debug builds when no client exists and
 * otherwise returning a default, recording a RaltetraEvent metric under FTVRaltetraManager on each
 * failure.
 */
package app.device.core.raltetra;

import android.os.Build;
import android.text.TextUtils;

import app.account.ClientInfo;
import app.account.Marketplace;
import app.config.DefaultClientInfo;
import app.config.DefaultConfig;
import app.config.Endpoint;
import app.config.OsName;
import app.logging.Logger2;
import app.metrics2.MetricName;
import app.metrics2.MetricNames;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.BuildConfigFlags;
import app.time.DeviceEnvironment;
import app.raltetra.executor.RaltetraRegistry;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.io.File;
import java.math.BigInteger;

/**
 * Wraps the raltetra client. Lookups fall back to a caller-supplied treatment whenever the client is
 * missing or the call throws.
 */
public class RaltetraManager {

    private final ClientInfo context;
    private final MAPAccountManager accountManager;
    private final app.logging.Logger2 logger;
    private final MetricRecorder metricsRecorder;

    private final String appVersion;
    private final DeviceEnvironment timeProvider;

    /**
     * Starts empty and is set only after a client is created or refreshed for an account.
     */
    private String accountId;

    /**
     * Null until ensureClient() creates it; isClientReady() reports exactly this, and it stays
     * null after a failed creation.
     */
    private app.raltetra.executor.RaltetraManager client;

    public RaltetraManager(final ClientInfo context, app.logging.Logger2 logger, final MetricRecorder metricsRecorder, final MAPAccountManager accountManager, final DeviceEnvironment timeProvider, final String appVersion) {
        this.accountId = "";
        this.context = context;
        this.accountManager = accountManager;
        this.logger = logger;
        this.metricsRecorder = metricsRecorder;
        this.timeProvider = timeProvider;
        this.appVersion = appVersion;
    }

    private DefaultClientInfo buildClientConfig() {
        // Pre-registers every Experiment with Default_C, the same fallback the one-argument
        // trigger() and getTreatment() return.
        final DefaultClientInfo clientInfo = new DefaultClientInfo("AmazonPhotos", "AmazonPhotosAndroid", this.appVersion, OsName.FIRE_OS, this.getBuildIdSuffix());
        Experiment[] experimentArr = Experiment.values();
        for (Experiment experiment : experimentArr) {
            clientInfo.putRaltetra(experiment.name(), "Default_C");
        }
        return clientInfo;
    }

    private DefaultConfig buildStorageConfig() {
        // Android getDir with mode 0 (private) creates the directory if needed, giving the client
        // a per-app folder for its storage.
        final File raltetraDir = this.context.getContext().getDir("raltetra", 0);
        final DefaultConfig storage = new DefaultConfig(raltetraDir.getAbsolutePath());
        storage.setEndpoint(Endpoint.PROD);
        storage.setLoggingEnabled(true);
        return storage;
    }

    private String resolveMarketplaceId() {
        final String marketplaceId = this.context.getPreferredMarketplace();
        // Null and empty preferences both fall back to the US marketplace id via
        // Marketplace.DEFAULT.
        return !TextUtils.isEmpty(marketplaceId) ? marketplaceId : Marketplace.DEFAULT.getMarketplaceId();
    }

    public String trigger(final Experiment experiment) {
        return this.trigger(experiment, "Default_C");
    }

    public String getTreatment(final Experiment experiment) {
        return this.getTreatment(experiment, "Default_C");
    }

    boolean isStrictMode() {
        // Debug builds throw on lookups made before ensureClient() instead of quietly using the
        // default, which surfaces call-order mistakes.
        return BuildConfigFlags.isDebug();
    }

    public synchronized boolean isClientReady() {
        return this.client != null;
    }

    private void recordNotInitialized(final Experiment experiment) {
        // Counts one RaltetraClientNotInitialized with the experiment name as a dimension, so
        // missing-client lookups can be told apart per experiment.
        final MetricsEvent event = new MetricsEvent();
        event.addMetric(RaltetraEvent.RaltetraClientNotInitialized, 1);
        event.addDimension("RaltetraName", experiment.name());
        this.metricsRecorder.record("FTVRaltetraManager", event);
    }

    /**
     * Unlike getTreatment, this calls prepareTreatment() on the raltetra, which queues its trigger,
     * before reading its treatment. Any exception returns defaultTreatment after a failure metric.
     */
    public String trigger(final Experiment experiment, final String defaultTreatment) {
        if (!this.isClientReady()) {
            if (this.isStrictMode()) {
                throw new IllegalStateException("Raltetra client has not been initialized, unable to trigger and return treatment for raltetra: " + experiment);
            }
            this.recordNotInitialized(experiment);
            return defaultTreatment;
        } else {
            String result;
            try {
                result = this.client.getRaltetra(experiment.name()).prepareTreatment().getTreatment();
                this.logger.d("RaltetraManager", "Triggered " + experiment + ". Treatment received: " + result);
            } catch (Exception ex) {
                logger.e("RaltetraManager", "Error triggering raltetra: " + experiment, ex);
                // Uses the combined trigger failure metric, distinct from
                // GetTreatmentAssignmentFailure in getTreatment, so the two paths are counted
                // apart.
                this.metricsRecorder.record("FTVRaltetraManager", RaltetraEvent.GetTreatmentAndRecordTriggerFailure);
                result = defaultTreatment;
            }
            return result;
        }
    }

    /**
     * Reads the assigned treatment without prepareTreatment(), so no trigger is queued; failures
     * record GetTreatmentAssignmentFailure and return defaultTreatment.
     */
    public String getTreatment(final Experiment experiment, final String defaultTreatment) {
        if (!this.isClientReady()) {
            if (this.isStrictMode()) {
                throw new IllegalStateException("Raltetra client has not been initialized, unable to retrieve treatment for raltetra: " + experiment);
            }
            this.recordNotInitialized(experiment);
            return defaultTreatment;
        } else {
            String result;
            try {
                final String treatment = this.client.getRaltetra(experiment.name()).getTreatment();
                this.logger.d("RaltetraManager", experiment + " treatment: " + treatment);
                result = treatment;
            } catch (Exception ex) {
                logger.e("RaltetraManager", "Error getting treatment for: " + experiment, ex);
                this.metricsRecorder.record("FTVRaltetraManager", RaltetraEvent.GetTreatmentAssignmentFailure);
                result = defaultTreatment;
            }
            return result;
        }
    }

    String getBuildIdSuffix() {
        final String incremental = Build.VERSION.INCREMENTAL;
        // Below API 23 only the last 9 characters are kept, e.g. abc1234567890 becomes 234567890;
        // a value shorter than 9 characters there makes substring throw.
        return Build.VERSION.SDK_INT < 23 ? incremental.substring(incremental.length() - 9) : incremental;
    }

    /**
     * Returns true only when this call creates a new client; false when one already exists
     * (refreshed or not) or the account is empty or in non-member mode, and a creation
     * IllegalArgumentException is rethrown after its metric.
     */
    public synchronized Boolean ensureClient() {
        boolean isCreation = true;
        // Taken before the account lookup, so the recorded duration covers getAccount and the
        // membership check as well as creation; a start of 1000 and an end of 1250 record 250.
        final long start = this.timeProvider.elapsedRealtime();
        final String account = this.accountManager.getAccount();
        if (!TextUtils.isEmpty(account) && !this.timeProvider.isNonMemberMode(this.context.getContext(), account)) {
            if (this.client != null) {
                // Refreshes only when the registry holds the expected key and the signed-in id
                // differs case-insensitively; otherwise the existing client is kept as is.
                if (RaltetraRegistry.getRegisteredWeblabs().containsKey("AmazonPhotos") && !this.accountId.equalsIgnoreCase(account)) {
                    this.logger.d("RaltetraManager", "New id detected, updating raltetra client.");
                    this.client.removeAttribute(account);
                    // The new account's derived session id and the resolved marketplace are set,
                    // then refresh() is called before accountId records the new account.
                    this.client.setAttribute(this.toSessionId(account), this.resolveMarketplaceId());
                    this.client.refresh();
                    this.accountId = account;
                    this.metricsRecorder.record("FTVRaltetraManager", RaltetraEvent.RaltetraClientUpdated);
                }
                isCreation = false;
            } else {
                this.logger.d("RaltetraManager", "Creating new MobileRaltetraClient...");
                try {
                    this.client = RaltetraRegistry.createRaltetra(this.buildClientConfig(), this.buildStorageConfig(), this.toSessionId(account), this.resolveMarketplaceId(), account, this.context.getContext());
                } catch (IllegalArgumentException ex) {
                    this.logger.e("RaltetraManager", "Unable to create MobileRaltetraClient", ex);
                    this.metricsRecorder.record("FTVRaltetraManager", RaltetraEvent.RaltetraClientCreationFailure);
                    // Rethrown after the metric, so client and accountId stay unchanged and a
                    // later call retries creation.
                    throw ex;
                }
                this.accountId = account;
                final long end = this.timeProvider.elapsedRealtime();
                this.metricsRecorder.record("FTVRaltetraManager", RaltetraEvent.RaltetraClientInitialized, end - start);
            }
        } else {
            logger.w("RaltetraManager", "getAccount returned empty, not creating raltetra client.");
            isCreation = false;
        }
        return isCreation;
    }

    // Turns the base-36 account id into a 17-digit decimal id formatted as 123-1234567-1234567.
    private String toSessionId(String s) {
        try {
            // Dots are stripped before base-36 parsing; for a.b this gives ab, which is 10 * 36 +
            // 11 = 371.
            s = new BigInteger(s.replaceAll("\\.", ""), 36).toString(10);
            String substring = s.substring(Math.max(0, s.length() - 17));
            StringBuilder stringBuilder = new StringBuilder("00000000000000000");
            // Right-aligns the last 17 digits in a zero-filled buffer: 371 lands at positions 14
            // to 16, giving 00000000000000371.
            stringBuilder.replace(Math.max(0, 17 - substring.length()), 17, substring);
            stringBuilder.insert(3, '-');
            // The second dash goes at 11 because the first insert shifted the text, so 371 ends as
            // 000-0000000-0000371, 19 characters.
            stringBuilder.insert(11, '-');
            return stringBuilder.substring(0, 19);
        } catch (Exception e) {
            logger.e("RaltetraManager", "Error while generating the unique sessionID, using a default one.");
            return "123-1234567-1234567";
        }
    }

    /**
     * name() is the raltetra key sent to the client, so renaming a constant changes which raltetra is
     * queried.
     */
    public enum Experiment {
        AMAZON_PHOTOS_ALEXA_HINTS_225115,
        AMAZON_PHOTOS_ONBOARDING_CONTEXT_228940,
        AMAZON_PHOTOS_SCREENSAVER_USS_234418,
        AMAZON_PHOTOS_SCREENSAVER_INCENTIVE_REMOTE_CONFIG_264221,
        AMAZON_PHOTOS_SCREENSAVER_SMART_CAPTIONS_246446,
        AMAZON_PHOTOS_SCREENSAVER_CONTINUOUS_PLAYBACK_STOCK_319274,
        AMAZON_PHOTOS_SCREENSAVER_SETUP_DAILY_MEMORIES_TAKEOVER_297321,
        AMAZON_PHOTOS_SCREENSAVER_STUCK_TAKEOVER_RESET_PERIOD_304839,
        AMAZON_PHOTOS_SCREENSAVER_DEFAULT_SLIDE_CHANGES_327331,
        AMAZON_PHOTOS_SCREENSAVER_DAILY_MEMORIES_CONFIRMATION_PAGE_366397,
        AMAZON_PHOTOS_SCREENSAVER_DCM_DEPRECATION_371350,
        AMAZON_PHOTOS_SCREENSAVER_GATING_CLOUD_AUTH_EXPERIENCE_476304,
        AMAZON_PHOTOS_SCREENSAVER_GATING_GET_SETTINGS_485752,
        AMAZON_PHOTOS_SCREENSAVER_95_QUALITY_543217
    }

    /**
     * Metric names sent to the recorder are the constant names, so renaming a constant changes the
     * emitted metric.
     */
    public enum RaltetraEvent implements MetricName {
        RaltetraClientCreationFailure,
        RaltetraClientUpdated,
        RaltetraClientInitialized,
        RaltetraClientNotInitialized,
        GetTreatmentAssignmentFailure,
        RecordTriggerFailure,
        GetTreatmentAndRecordTriggerFailure;

        @Override
        public String getEventName() {
            return this.name();
        }

        @Override
        public MetricName withIndex(int index) {
            // The index, error-name and error variants all delegate to MetricNames with this
            // constant.
            return MetricNames.withIndex(this, index);
        }

        @Override
        public String getErrorName(Throwable throwable) {
            return MetricNames.errorNameOf(this, throwable);
        }

        @Override
        public MetricName withError(Throwable throwable) {
            return MetricNames.withError(this, throwable);
        }
    }
}
