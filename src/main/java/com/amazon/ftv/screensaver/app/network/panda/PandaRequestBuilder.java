package com.amazon.ftv.screensaver.app.network.panda;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Each call mutates this instance's builders and returns the same instance. The base host is
 * api.amazon.com, or the one the system property panda.serviceUrl names, and only the path, query
 * and Authorization header vary.
 */
public final class PandaRequestBuilder {
    private final Request.Builder requestBuilder = new Request.Builder();
    private final HttpUrl.Builder urlBuilder;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public PandaRequestBuilder() {
        // parse returns null for a malformed URL, so the throw below fires only for an unparsable
        // panda.serviceUrl.
        String endpoint = System.getProperty("panda.serviceUrl", "https://api.amazon.com");
        HttpUrl baseUrl = HttpUrl.parse(endpoint);
        HttpUrl.Builder parsedBuilder;
        if (baseUrl != null) {
            parsedBuilder = baseUrl.newBuilder();
        } else {
            parsedBuilder = null;
        }
        HttpUrl.Builder builder = parsedBuilder;
        if (builder != null) {
            this.urlBuilder = builder;
            return;
        }
        throw new IllegalStateException("Endpoint URL " + endpoint + " has format issues");
    }

    public final PandaRequestBuilder authorization(String headerValue) {
        this.requestBuilder.addHeader("Authorization", headerValue);
        return this;
    }

    public final PandaRequestBuilder path(String path) {
        this.urlBuilder.encodedPath(path);
        return this;
    }

    public final PandaRequestBuilder queryParam(String queryParamName, String queryParamValue) {
        this.urlBuilder.addQueryParameter(queryParamName, queryParamValue);
        return this;
    }

    public final Request build() {
        // The URL is attached only at build time, so path and queryParam can be called in any
        // order before build().
        this.requestBuilder.url(this.urlBuilder.build());
        Request request = this.requestBuilder.build();
        return request;
    }
}
