package com.amazon.ftv.screensaver.app.network.panda;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Each call mutates this instance's builders and returns the same instance. The base host is
 * fixed, and only the path, query and Authorization header vary.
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
        // parse returns null for a malformed URL. With this constant the throw below only fires if
        // the literal is changed to something unparsable.
        HttpUrl baseUrl = HttpUrl.parse("https://api.amazon.com");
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
        throw new IllegalStateException("Endpoint URL " + "https://api.amazon.com" + " has format issues");
    }

    public final PandaRequestBuilder authorization(String headerValue) {
        this.requestBuilder.a("Authorization", headerValue);
        return this;
    }

    public final PandaRequestBuilder path(String path) {
        this.urlBuilder.a(path);
        return this;
    }

    public final PandaRequestBuilder queryParam(String queryParamName, String queryParamValue) {
        this.urlBuilder.b(queryParamName, queryParamValue);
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
