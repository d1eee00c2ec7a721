/*
 * Runs the cloud drive client built by CDClientFactory against a local CloudPhotoServer loaded
 * with a sample account. setUp builds the client with a token supplier backed by token, so tests
 * can change the token between calls. It also uses a metrics hook that records each failed call as
 * "service name" in errors, and points every endpoint at the server. The tests then check endpoint
 * switching and how HTTP failures surface, with assertHttpError unwrapping the HttpException from
 * blockingGet.
 */
package com.amazon.clouddrive.cdasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.net.errors.ErrorUtils;

import com.amazon.clouddrive.cdasdk.cds.account.GetEndpointRequest;
import com.amazon.clouddrive.cdasdk.cds.account.GetEndpointResponse;
import com.amazon.clouddrive.cdasdk.dps.collections.GetCollectionContentsRequest;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsRequest;
import com.amazon.clouddrive.stub.CloudPhotoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;

/** The cdasdk client (CDClientImpl) against the stand-in cloud photo service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CDClientImplTest {
    private static final String TOKEN = "token-1";

    private final CloudPhotoServer server = new CloudPhotoServer();
    /**
     * Read on every call through the ClientConfig supplier, so setting it to null makes the next
     * request go out unauthenticated.
     */
    private final AtomicReference<String> token = new AtomicReference<>(TOKEN);
    /**
     * Only errors are recorded, in call order; successful calls leave it unchanged.
     */
    private final List<String> errors = new ArrayList<>();
    private CDClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        server.loadSampleAccount(TOKEN, "customer-1");
        // The lambda reads the current token on each request rather than capturing it once.
        ClientConfig config = new ClientConfig.Builder(RuntimeEnvironment.getApplication(),
                context -> token.get(), "test-agent", "app-id", "TestApp")
                .withSdkMetrics(new SdkMetrics() {
                    @Override
                    public void recordCallSuccess(Service service, String name, long millis) {
                    }

                    @Override
                    public void recordCallError(Service service, String name, Exception e) {
                        // Builds entries such as "DPS listCollections", which the failure test
                        // compares in order.
                        errors.add(service + " " + name);
                    }
                })
                .build();
        client = CDClientFactory.createClient(config);
        // Every service endpoint starts at the local server; the content URL is passed for two of
        // the slots.
        client.updateEndpointConfiguration(new SpecificEndpointConfiguration(server.getMetadataUrl(),
                server.getContentUrl(), server.getContentUrl(), server.getPromptoUrl(), server.getApsUrl(),
                server.getCdrsUrl(), server.getDpsUrl(), server.getSuliUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchesToTheEndpointTheServiceReturns() {
        // Only the metadata service is known at first; DPS points nowhere the service answers.
        client.updateEndpointConfiguration(new SpecificEndpointConfiguration(server.getMetadataUrl(),
                null, null, null, null, null, server.getBaseUrl() + "nowhere/", null));
        ListCollectionsRequest request = new ListCollectionsRequest();
        // With DPS pointed at a path the server does not serve, listing collections fails with
        // 404.
        assertHttpError(404, () -> client.getDPSCalls().getCollectionCalls().listCollections(request).blockingGet());

        // The account endpoint is still served through the metadata URL, so it answers and returns
        // the real endpoints.
        GetEndpointResponse endpoint = client.getCDSCalls().getAccountCalls().getEndpoint(new GetEndpointRequest()).blockingGet();
        assertEquals("US", endpoint.getCountryAtSignup());
        // Strips the metadata path to get the server root. For example, a metadata URL of
        // <base>/drive/v1/ gives <base>/, and the other service paths are appended to that.
        String host = endpoint.getMetadataUrl().replace("drive/v1/", "");
        // The arguments follow the same slot order as in setUp: metadata, content twice, then each
        // remaining service.
        client.updateEndpointConfiguration(new SpecificEndpointConfiguration(endpoint.getMetadataUrl(),
                endpoint.getContentUrl(), endpoint.getContentUrl(), host + "drive/v2/photosGroups/", host + "photoapp/",
                host + "drive/v2/", host + "drive/v2/device-personalization/", host + "drive/v2/memories/"));

        // After the switch, DPS reaches the server and lists the sample account's three
        // collections.
        assertEquals(3, client.getDPSCalls().getCollectionCalls().listCollections(request).blockingGet()
                .getCollections().size());
    }

    @Test
    public void failuresReachTheCallerAsTheHttpErrorErrorUtilsReads() {
        ListCollectionsRequest list = new ListCollectionsRequest();
        // A null token makes the request unauthenticated, which the server answers with 401.
        token.set(null);
        HttpException unauthorized = assertHttpError(401,
                () -> client.getDPSCalls().getCollectionCalls().listCollections(list).blockingGet());
        // A 401 is not read as a missing account.
        assertFalse(ErrorUtils.isAccountNotFound(unauthorized));

        token.set(TOKEN);
        GetCollectionContentsRequest contents = new GetCollectionContentsRequest();
        // An unknown collection id gives a 404 that is not about the account.
        contents.setCollectionIds(Collections.singletonList("album-unknown"));
        assertHttpError(404, () -> client.getDPSCalls().getCollectionCalls().getCollectionContents(contents).blockingGet());

        // Marking the account as not set up makes the server answer 404 in the form ErrorUtils
        // recognises as account not found.
        server.getAccount(TOKEN).setSetUp(false);
        HttpException noAccount = assertHttpError(404,
                () -> client.getDPSCalls().getCollectionCalls().listCollections(list).blockingGet());
        assertTrue(ErrorUtils.isAccountNotFound(noAccount));
        // Each of the three failed calls was reported to the metrics hook once, in order.
        assertEquals(Arrays.asList("DPS listCollections", "DPS getCollectionContents", "DPS listCollections"), errors);
    }

    /**
     * Runs the call and returns the HttpException it throws, after checking the status code. Any
     * other exception propagates and fails the test, and a call that returns normally fails with
     * the expected code in the message.
     */
    private static HttpException assertHttpError(int code, Runnable call) {
        try {
            call.run();
        } catch (HttpException e) {
            assertEquals(code, e.code());
            return e;
        }
        fail("expected HTTP " + code);
        // Never reached, because fail throws; it is there only so the method compiles.
        return null;
    }
}
