/*
 * Fetches single attributes of the user's profile from a remote HTTP endpoint and reports each
 * call's outcome to PandaMetrics. getUserProfile does the work: it gets an access token and builds
 * a GET request for /user/profile through PandaRequestBuilder, with the attribute as a query
 * parameter. It runs the request synchronously on a client made for PandaRetryPolicy and maps the
 * JSON body onto GetUserProfilePandaResponse. Each handled failure yields a freshly constructed
 * response instead of an exception, and getEmail2 and getMobileNumber turn a null field into an
 * empty string.
 */
package com.amazon.ftv.screensaver.app.network.panda;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.TokenProvider;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.retry.HttpClientWrapper;
import com.amazon.ftv.screensaver.app.retry.MaxRetriesExceededException;
import com.amazon.ftv.screensaver.app.retry.RetryPolicy;
import com.amazon.ftv.screensaver.app.network.client.Transformer;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.logging.Logger2;
import app.time.DeviceEnvironment;

import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PandaClient {
    /**
     * One mapper is shared by all instances and ignores JSON fields that
     * GetUserProfilePandaResponse does not declare, so extra server fields do not fail parsing.
     */
    private static final ObjectMapper DEFAULT_OBJECT_MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private final Context context;
    private final TokenProvider tokenProvider;
    private final EndpointConfigHelper endpointsHelper;
    private final Transformer<RetryPolicy, HttpClientWrapper> httpClientFactory;
    private final RemoteConfigManager2 remoteConfigurationUtil;
    private final Logger2 logger;
    private final PandaMetrics pandaMetrics;
    private final DeviceEnvironment systemUtil;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public PandaClient(Context context, TokenProvider tokenProvider, EndpointConfigHelper endpointsHelper, Transformer<? super RetryPolicy, HttpClientWrapper> httpClientFactory, RemoteConfigManager2 remoteConfigurationUtil, Logger2 logger, PandaMetrics pandaMetrics, DeviceEnvironment systemUtil) {
        this.context = context;
        this.tokenProvider = tokenProvider;
        this.endpointsHelper = endpointsHelper;
        // The cast only narrows the declared argument type; a transformer accepting any supertype
        // of RetryPolicy also accepts RetryPolicy itself.
        this.httpClientFactory = (Transformer<RetryPolicy, HttpClientWrapper>) httpClientFactory;
        this.remoteConfigurationUtil = remoteConfigurationUtil;
        this.logger = logger;
        this.pandaMetrics = pandaMetrics;
        this.systemUtil = systemUtil;
    }

    public final String getEmail2() {
        String email = getUserProfile("email").getEmail();
        // Maps a null email, including one from an empty response after a failed call, to an empty
        // string, so callers never get null here.
        return email != null ? email : "";
    }

    public final String getMobileNumber() {
        // The profile is only requested when SMS is enabled for the country and region the
        // endpoint helper reports; otherwise no network call is made.
        if (isSmsEnabled(this.endpointsHelper.getCountry(), this.endpointsHelper.getRegionCode())) {
            String mobile_number = getUserProfile("mobile_number").getMobile_number();
            return mobile_number != null ? mobile_number : "";
        }
        return "";
    }

    /**
     * Decision order: either argument null gives false, region FE gives false, and region NA with
     * a country on the remote deny list gives false. Everything else gives true. For example,
     * region EU with any country is true, and NA with a country not on the list is true.
     */
    public final boolean isSmsEnabled(String countryAtSignup, String endpointRegion) {
        if (countryAtSignup == null || endpointRegion == null) {
            this.logger.d("PandaCalls", "countryAtSignup or endpointRegion are null. Setting isSmsEnabled to false.");
            return false;
        } else if ("FE".equals(endpointRegion)) {
            this.logger.d("PandaCalls", "sms disabled in FE region. Setting isSmsEnabled to false.");
            return false;
        } else if (!"NA".equals(endpointRegion) || !this.remoteConfigurationUtil.getSmsDisabledCountriesNa().contains(countryAtSignup)) {
            return true;
        } else {
            this.logger.d("PandaCalls", "sms disabled in NA region for the countryAtSignup. Setting isSmsEnabled to false.");
            return false;
        }
    }

    public final GetUserProfilePandaResponse getUserProfile(String attributeValue) {
        try {
            // Lets the checked exceptions below be caught although no call here declares them.
            if (false) {
                throw (ParseException) null;
            }
            if (false) {
                throw (MaxRetriesExceededException) null;
            }
            // A null token returns an empty response before any request is built and records no
            // metric.
            String emptyValue = tokenProvider.getAccessTokenBlocking(context);
            if (emptyValue == null) {
                return new GetUserProfilePandaResponse();
            }
            String accessToken = emptyValue;
            PandaRequestBuilder requestBuilder = new PandaRequestBuilder();
            requestBuilder.path("/user/profile");
            // Produces a header such as "Bearer abc123"; the array copy only wraps the token as
            // the single format argument.
            String authorizationHeader = String.format("Bearer %s", Arrays.copyOf(new Object[]{accessToken}, 1));
            requestBuilder.authorization(authorizationHeader);
            // For attributeValue "email" the URL becomes the base host plus
            // /user/profile?attributes=email.
            requestBuilder.queryParam("attributes", attributeValue);
            Request request = requestBuilder.build();
            long startTimeInMillis = systemUtil.currentTimeMillis();
            // A new client is obtained from the factory on every call, and execute blocks until
            // the response arrives.
            Response response = httpClientFactory.transform(PandaRetryPolicy.INSTANCE).getClient().newCall(request).execute();
            String responseText = null;
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // The body is read fully into a string once here; all later checks and parsing use
                // this string, not the stream.
                responseText = responseBody.string();
            }
            // The body is checked before the status code, so an error status with an empty body is
            // counted as an empty response, not as an error code.
            if (responseText == null || responseText.length() == 0) {
                this.logger.e("PandaCalls", "Empty response body received from user-profile call");
                this.pandaMetrics.recordEmptyResponse(attributeValue);
                return new GetUserProfilePandaResponse();
            }
            // isSuccessful covers 200 to 299. A 404 with a body, for example, is logged and
            // recorded with reason ErrorCode404.
            if (!response.isSuccessful()) {
                this.logger.e("PandaCalls", "Panda API returned an error response = " + responseText);
                this.pandaMetrics.recordErrorCode(attributeValue, response.code());
                return new GetUserProfilePandaResponse();
            }
            // Success and latency are recorded before parsing. A malformed body then throws a
            // Jackson IOException subclass, so that call is counted both as a success and as an
            // exception.
            this.pandaMetrics.recordSuccess(attributeValue);
            this.pandaMetrics.recordLatency(attributeValue, startTimeInMillis, this.systemUtil.currentTimeMillis());
            Object readValue = DEFAULT_OBJECT_MAPPER.readValue(responseText, GetUserProfilePandaResponse.class);
            return (GetUserProfilePandaResponse) readValue;
        } catch (ParseException e) {
            this.logger.e("PandaCalls", "Failed to parse user-profile response in GetUserProfilePandaResponse", e);
            this.pandaMetrics.recordException(attributeValue, e);
        } catch (IOException e) {
            this.logger.e("PandaCalls", "Failed to retrieve user-profile", e);
            this.pandaMetrics.recordException(attributeValue, e);
        } catch (MaxRetriesExceededException e) {
            Logger2 errorLogger = this.logger;
            String message = e.getMessage();
            if (message == null) {
                message = "Failed to retrieve user-profile after max-retries";
            }
            errorLogger.e("PandaCalls", message, e);
            this.pandaMetrics.recordException(attributeValue, e);
        }
        // Reached only after one of the three caught exception types; any other runtime exception
        // propagates to the caller.
        return new GetUserProfilePandaResponse();
    }
}
