/*
 * Builds the client for the cloud photo services. The constructor sets up one JSON converter and
 * one OkHttpClient, then a Services holder with a Retrofit and call group for each service. Every
 * getter reads the current holder, and updateEndpointConfiguration replaces the whole holder, so
 * the six groups always share one endpoint configuration. All groups send through the same
 * OkHttpClient. Its interceptor adds the user agent and a freshly fetched bearer token to each
 * request, and its optional network interceptor logs requests and responses.
 */
package com.amazon.clouddrive.cdasdk;

import android.text.TextUtils;

import com.amazon.clouddrive.cdasdk.aps.APSCalls;
import com.amazon.clouddrive.cdasdk.aps.APSCallsImpl;
import com.amazon.clouddrive.cdasdk.cdrs.CDRSCalls;
import com.amazon.clouddrive.cdasdk.cdrs.CDRSCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.CDSCalls;
import com.amazon.clouddrive.cdasdk.cds.CDSCallsImpl;
import com.amazon.clouddrive.cdasdk.cdts.CDTSCalls;
import com.amazon.clouddrive.cdasdk.cdts.CDTSCallsImpl;
import com.amazon.clouddrive.cdasdk.dps.DPSCalls;
import com.amazon.clouddrive.cdasdk.dps.DPSCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.PromptoCalls;
import com.amazon.clouddrive.cdasdk.prompto.PromptoCallsImpl;
import com.amazon.clouddrive.cdasdk.util.Logger;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * One OkHttpClient carries the access token and user agent on every request; each service gets a
 * Retrofit bound to its base URL. Changing the endpoints builds new Retrofits and call groups.
 */
public class CDClientImpl implements CDClient {
    private static final String TAG = "CDClientImpl";

    /**
     * The global endpoints, used until the customer's regional ones are set.
     */
    static final EndpointConfiguration DEFAULT_ENDPOINTS =
            SpecificEndpointConfiguration.forHost("https://drive.amazonaws.com/");

    private final ClientConfig clientConfig;
    private final OkHttpClient httpClient;
    private final JacksonConverterFactory converterFactory;
    /**
     * Shared by every Retrofit built here, like the converter, so changing the endpoints reuses
     * both.
     */
    private final RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();

    /**
     * Volatile so that a thread calling a getter after updateEndpointConfiguration sees the new
     * holder. The holder's fields are final, so a reader sees either all old or all new call
     * groups, never a mix.
     */
    private volatile Services services;

    public CDClientImpl(final ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        // Null fields are left out of request bodies, and unknown fields in responses are ignored
        // rather than failing, so a service adding a field does not break parsing.
        final ObjectMapper objectMapper = new ObjectMapper()
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.converterFactory = JacksonConverterFactory.create(objectMapper);
        // Must be built before Services, because each Retrofit in Services takes this client.
        this.httpClient = buildHttpClient();
        this.services = new Services(DEFAULT_ENDPOINTS);
    }

    @Override
    public CDSCalls getCDSCalls() {
        return services.cdsCalls;
    }

    @Override
    public DPSCalls getDPSCalls() {
        return services.dpsCalls;
    }

    @Override
    public APSCalls getAPSCalls() {
        return services.apsCalls;
    }

    @Override
    public CDRSCalls getCDRSCalls() {
        return services.cdrsCalls;
    }

    @Override
    public PromptoCalls getPromptoCalls() {
        return services.promptoCalls;
    }

    @Override
    public CDTSCalls getThumbnailCalls() {
        return services.thumbnailCalls;
    }

    @Override
    public void updateEndpointConfiguration(final EndpointConfiguration endpointConfiguration) {
        // Builds the new Retrofits and call groups first and then swaps the single reference. A
        // call group already handed out keeps its old Retrofit and URL.
        services = new Services(endpointConfiguration);
    }

    private OkHttpClient buildHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    final Request.Builder request = chain.request().newBuilder();
                    // A null user agent leaves OkHttp's default User-Agent header in place.
                    if (clientConfig.getUserAgent() != null) {
                        request.header("User-Agent", clientConfig.getUserAgent());
                    }
                    // Asked for on every request, so a refreshed token is used at once.
                    final String token = clientConfig.getTokenProvider() == null ? null
                            : clientConfig.getTokenProvider().getAccessTokenBlocking(clientConfig.getContext());
                    // Without a token, the request goes out with no Authorization header rather
                    // than failing here.
                    if (token != null) {
                        request.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(request.build());
                });
        // Only whether a logging config is set is checked; its detail level and verbosity are not
        // read here.
        if (clientConfig.getRequestLoggingConfig() != null) {
            // A network interceptor sees each request as it is sent, so every redirect or retry is
            // logged and timed separately.
            builder.addNetworkInterceptor(chain -> {
                final Logger logger = clientConfig.getLogger();
                final Request request = chain.request();
                final long start = System.nanoTime();
                // The Authorization header is removed only from the copy of the headers that is
                // logged; the request that is sent still carries it.
                logger.v(TAG, "--> " + request.method() + " " + request.url()
                        + " " + request.headers().newBuilder().removeAll("Authorization").build());
                final Response response = chain.proceed(request);
                // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, so 2,500,000
                // ns is logged as 2ms.
                logger.v(TAG, "<-- " + response.code() + " " + request.url() + " ("
                        + (System.nanoTime() - start) / 1000000L + "ms) " + response.headers());
                return response;
            });
        }
        if (clientConfig.getSslConfiguration() == ClientConfig.SSLConfiguration.UNSAFE) {
            trustAllCertificates(builder);
        }
        return builder.build();
    }

    private static void trustAllCertificates(final OkHttpClient.Builder builder) {
        final X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
            }

            @Override
            public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {trustAll}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll);
            builder.hostnameVerifier((hostname, session) -> true);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot set up the unsafe SSL configuration", e);
        }
    }

    private Retrofit retrofit(final String baseUrl, final String defaultUrl, final OkHttpClient client) {
        // A service missing from the configuration keeps its global endpoint.
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? defaultUrl : baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    /**
     * The call groups of one endpoint configuration.
     */
    private final class Services {
        private final CDSCalls cdsCalls;
        private final DPSCalls dpsCalls;
        private final APSCalls apsCalls;
        private final CDRSCalls cdrsCalls;
        private final PromptoCalls promptoCalls;
        private final CDTSCalls thumbnailCalls;

        /**
         * As an inner class, it reads the enclosing client's httpClient and clientConfig, so it
         * can only be built after the constructor has set them.
         */
        Services(final EndpointConfiguration endpoints) {
            final EndpointConfiguration defaults = DEFAULT_ENDPOINTS;
            // CDS calls go to the metadata service. Each other service pairs its own configured
            // URL with the matching default.
            final Retrofit metadata = retrofit(endpoints.getMetadataUrl(), defaults.getMetadataUrl(), httpClient);
            cdsCalls = new CDSCallsImpl(clientConfig, metadata);
            dpsCalls = new DPSCallsImpl(clientConfig,
                    retrofit(endpoints.getDpsServiceUrl(), defaults.getDpsServiceUrl(), httpClient));
            apsCalls = new APSCallsImpl(clientConfig,
                    retrofit(endpoints.getApsServiceUrl(), defaults.getApsServiceUrl(), httpClient));
            cdrsCalls = new CDRSCallsImpl(clientConfig,
                    retrofit(endpoints.getCdrsServiceUrl(), defaults.getCdrsServiceUrl(), httpClient));
            promptoCalls = new PromptoCallsImpl(clientConfig,
                    retrofit(endpoints.getPromptoServiceUrl(), defaults.getPromptoServiceUrl(), httpClient));
            thumbnailCalls = new CDTSCallsImpl(clientConfig,
                    retrofit(endpoints.getThumbnailUrl(), defaults.getThumbnailUrl(), httpClient));
        }
    }
}
