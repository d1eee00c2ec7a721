/*
 * Hands out OkHttp clients per retry policy, reusing a stored client whose policy matches and
 * otherwise building and storing a new one. Each new client uses the shared socket factory and,
 * when a policy is given, a RetryInterceptor carrying that policy plus the sleeper and logger.
 */
package com.amazon.ftv.screensaver.app.network.client;

import com.amazon.ftv.screensaver.app.retry.HttpClientWrapper;
import com.amazon.ftv.screensaver.app.retry.RetryInterceptor;
import com.amazon.ftv.screensaver.app.retry.RetryPolicy;
import com.amazon.ftv.screensaver.app.util.time.Sleeper;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

import okhttp3.OkHttpClient;

public final class ClientCache implements Transformer<RetryPolicy, HttpClientWrapper> {
    /**
     * Only grows; lookups scan it in insertion order, so the first matching wrapper wins.
     */
    private final List<HttpClientWrapper> clients;
    private final SocketFactory socketFactory;
    private final Logger2 logger;
    private final Sleeper threadApi;

    public ClientCache(final SocketFactory taggedSocketFactory,
                       final Sleeper threadApi,
                       final Logger2 logger) {
        this.socketFactory = taggedSocketFactory;
        this.threadApi = threadApi;
        this.logger = logger;
        this.clients = new ArrayList<>();
    }

    @Override
    public HttpClientWrapper transform(final RetryPolicy retryPolicy) {
        HttpClientWrapper httpClientWrapper = null;
        for (HttpClientWrapper clientWrapper : clients) {
            // Matching compares only max attempts and backoff strategy, so a policy differing just
            // in shouldRetry gets the client built for an earlier policy. A null policy never
            // matches, so each call with null builds and stores a new client.
            if (clientWrapper.matches(retryPolicy)) {
                httpClientWrapper = clientWrapper;
                break;
            }
        }

        if (httpClientWrapper == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

            httpClientBuilder.socketFactory(socketFactory);

            if (retryPolicy != null) {
                httpClientBuilder.addInterceptor(new RetryInterceptor(retryPolicy, threadApi, logger));
            }

            httpClientWrapper = new HttpClientWrapper(httpClientBuilder.build(), retryPolicy);
            clients.add(httpClientWrapper);
        }

        return httpClientWrapper;
    }
}
