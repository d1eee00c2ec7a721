/*
 * Describes one hint query: domain, event type, application, limit, locale and client package
 * details, plus the providers used to resolve the wakeword and metadata. Requests are created only
 * through HintRequestBuilder, which rejects a null domain or event type and supplies default
 * providers, locale and package retriever. The builder has setters only for application, limit,
 * name provider and locale, so the other options keep their defaults. The client package name and
 * version are the only fields that can change after construction; HintFetchTask fills them in when
 * they are empty.
 */
package app.hints;

import com.fasterxml.jackson.annotation.JsonIgnore;

import app.identity.AppInfo;
import app.identity.DefaultAppInfo;

import java.util.Locale;

public class HintRequest {
    private final String domain;
    private final String application;
    private final String eventType;
    private final int limitType;
    private final boolean sendWakeword;
    private final boolean sendLocale;
    private final NameProvider nameProvider;
    private final Locale locale;
    /**
     * Annotated on both the field and the getter so Jackson serialization leaves the retriever
     * out.
     */
    @JsonIgnore
    private AppInfo packageInfoRetriever;
    /**
     * Left mutable so the fetch task can write values obtained from the retriever when these are
     * null or empty.
     */
    private String clientPackageName;
    private String clientPackageVersion;
    private final FreetimeModeSource metadataSource;
    private final String countryOfResidence;

    public String getApplication() {
        return application;
    }

    public String getClientPackageName() {
        return this.clientPackageName;
    }

    public String getClientPackageVersion() {
        return this.clientPackageVersion;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public String getDomain() {
        return domain;
    }

    public String getEventType() {
        return eventType;
    }

    FreetimeModeSource getMetadataSource() {
        return metadataSource;
    }

    @JsonIgnore
    public AppInfo getPackageInfoRetriever() {
        return packageInfoRetriever;
    }

    public int getLimitType() {
        return limitType;
    }

    Locale getLocale() {
        return locale;
    }

    NameProvider getNameProvider() {
        return nameProvider;
    }

    boolean getSendLocale() {
        return sendLocale;
    }

    boolean getSendWakeword () {
        return sendWakeword;
    }

    /**
     * Meant for logging; event type and the provider objects are not included.
     */
    @Override
    public String toString() {
        return "domain name:" + domain + ","
                + "application:" + application + ","
                + "limit type:" + limitType + ","
                + "send wakeword:" + sendWakeword + ","
                + "send locale:" + sendLocale + ","
                + "locale:" + locale + ","
                + "country of residence:" + countryOfResidence + ","
                + "client package name:" + clientPackageName + ","
                + "client package version:" + clientPackageVersion;
    }

    // Hide the constructor so that the builder must be used
    private HintRequest(final String domain,
                        final String application,
                        final String eventType,
                        final int limitType,
                        final boolean sendWakeword,
                        final boolean sendLocale,
                        final NameProvider provider,
                        final Locale locale,
                        final AppInfo packageInfoRetriever,
                        final String clientPackageName,
                        final String clientPackageVersion,
                        final FreetimeModeSource metadataSource,
                        final String countryOfResidence) {
        this.domain = domain;
        this.application = application;
        this.eventType = eventType;
        this.limitType = limitType;
        this.sendWakeword = sendWakeword;
        this.sendLocale = sendLocale;
        this.nameProvider = provider;
        this.locale = locale;
        this.packageInfoRetriever = packageInfoRetriever;
        this.clientPackageName = clientPackageName;
        this.clientPackageVersion = clientPackageVersion;
        this.metadataSource = metadataSource;
        this.countryOfResidence = countryOfResidence;
    }

    /**
     * Collects the request options; build can be called more than once.
     */
    public static class HintRequestBuilder {
        private String domain;
        private String application;
        private String eventType;
        /**
         * -1 means no limit was set, since setLimitType only accepts positive values.
         */
        private int limitType = -1;
        private boolean sendWakeword = true;
        private boolean sendLocale = true;
        private NameProvider nameProvider;
        private Locale locale;
        private AppInfo retriever;
        private String clientPackageName;
        private String clientPackageVersion;
        private FreetimeModeSource metadataSource;
        private String countryOfResidence;

        /**
         * Only null is rejected; empty strings pass. The defaults set here are a WakewordProvider,
         * a FreetimeModeProvider and the device default locale at the time the builder is created.
         */
        public HintRequestBuilder(final String domain, final String eventType) {
            super();
            if (domain == null) {
                throw new IllegalArgumentException("Domain cannot be null");
            }

            if (eventType == null) {
                throw new IllegalArgumentException("Event Type cannot be null");
            }

            this.domain = domain;
            this.eventType = eventType;
            this.nameProvider = new WakewordProvider();
            this.metadataSource = new FreetimeModeProvider();
            this.locale = Locale.getDefault();
        }

        /**
         * The default DefaultAppInfo is stored in the builder, so later builds from the same
         * builder share that one retriever.
         */
        public HintRequest build() {
            if (this.retriever == null) {
                this.retriever = new DefaultAppInfo();
            }

            return new HintRequest(
                this.domain,
                this.application,
                this.eventType,
                this.limitType,
                this.sendWakeword,
                this.sendLocale,
                this.nameProvider,
                this.locale,
                this.retriever,
                this.clientPackageName,
                this.clientPackageVersion,
                this.metadataSource,
                this.countryOfResidence);
        }

        public HintRequestBuilder setApplication(final String appName) {
            this.application = appName;
            return this;
        }

        public HintRequestBuilder setLimitType(final int limit) {
            // For example, 0 or -3 throws, while 5 is stored.
            if (limit <= 0) {
                throw new IllegalArgumentException("limit cannot be non-positive number");
            }
            this.limitType = limit;
            return this;
        }

        /**
         * No null check is made; a null provider makes the fetch task's getAppName call throw,
         * which is reported as an unresolved wakeword.
         */
        public HintRequestBuilder setNameProvider(final NameProvider provider) {
            this.nameProvider = provider;
            return this;
        }

        /**
         * Accepted as given, including null.
         */
        public HintRequestBuilder setLocale(final Locale locale) {
            this.locale = locale;
            return this;
        }
    }

    /**
     * Called by the fetch task when the name is empty, which changes this shared request.
     */
    public void setClientPackageName(final String packageName) {
        this.clientPackageName = packageName;
    }

    public void setClientPackageVersion(final String packageVersion) {
        this.clientPackageVersion = packageVersion;
    }
}
