package com.amazon.clouddrive.cdasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.net.errors.ErrorUtils;

import com.amazon.clouddrive.cdasdk.cds.account.GetEndpointRequest;
import com.amazon.clouddrive.cdasdk.cds.account.GetEndpointResponse;
import com.amazon.clouddrive.cdasdk.cdts.FitType;
import com.amazon.clouddrive.cdasdk.cdts.ThumbnailRequest;
import com.amazon.clouddrive.cdasdk.cdts.ViewBox;
import com.amazon.clouddrive.cdasdk.dps.collections.CollectionContentsResponse;
import com.amazon.clouddrive.cdasdk.dps.collections.GetCollectionContentsRequest;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsRequest;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsResponse;
import com.amazon.clouddrive.cdasdk.dps.common.ExtendedNodeInfo;
import com.amazon.clouddrive.stub.CloudPhotoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import retrofit2.HttpException;

/** The cdasdk client (CDClientImpl) against the stand-in cloud photo service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CDClientImplTest {
    private static final String TOKEN = "token-1";

    private final CloudPhotoServer server = new CloudPhotoServer();
    private final AtomicReference<String> token = new AtomicReference<>(TOKEN);
    private final List<String> errors = new ArrayList<>();
    private CDClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        server.loadSampleAccount(TOKEN, "customer-1");
        ClientConfig config = new ClientConfig.Builder(RuntimeEnvironment.getApplication(),
                context -> token.get(), "test-agent", "app-id", "TestApp")
                .withSdkMetrics(new SdkMetrics() {
                    @Override
                    public void recordCallSuccess(Service service, String name, long millis) {
                    }

                    @Override
                    public void recordCallError(Service service, String name, Exception e) {
                        errors.add(service + " " + name);
                    }
                })
                .build();
        client = CDClientFactory.createClient(config);
        client.updateEndpointConfiguration(new SpecificEndpointConfiguration(server.getMetadataUrl(),
                server.getContentUrl(), server.getContentUrl(), server.getPromptoUrl(), server.getApsUrl(),
                server.getCdrsUrl(), server.getDpsUrl(), server.getSuliUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsCollectionsAcrossTwoPages() {
        ListCollectionsRequest request = new ListCollectionsRequest();
        request.setLimit(2);
        ListCollectionsResponse first = client.getDPSCalls().getCollectionCalls().listCollections(request).blockingGet();
        assertEquals(2, first.getCollections().size());
        assertNotNull(first.getNextToken());

        request.setNextToken(first.getNextToken());
        ListCollectionsResponse second = client.getDPSCalls().getCollectionCalls().listCollections(request).blockingGet();
        assertEquals(1, second.getCollections().size());
        assertNull(second.getNextToken());
        assertEquals("recent-default", second.getCollections().get(0).getCollectionId());
        assertEquals("RECENT", second.getCollections().get(0).getCollectionType());
        assertEquals(5, second.getCollections().get(0).getCount().intValue());
    }

    @Test
    public void pagesThroughOneCollectionsContents() {
        GetCollectionContentsRequest request = new GetCollectionContentsRequest();
        request.setCollectionIds(Collections.singletonList("album-summer"));
        request.setDeviceType("ATESTDEVICETYPE");
        request.setDsn("TESTSERIAL0001");
        request.setLimit(2);
        request.setContentsGenerationRule("roundRobin");
        List<String> ids = new ArrayList<>();
        CollectionContentsResponse page;
        do {
            page = client.getDPSCalls().getCollectionCalls().getCollectionContents(request).blockingGet();
            for (ExtendedNodeInfo node : page.getNodes()) {
                ids.add(node.getId());
                assertEquals("Summer", node.getSourceCollectionTitle());
            }
            request.setNextToken(page.getNextToken());
        } while (page.getNextToken() != null);

        assertEquals(Arrays.asList("node-beach", "node-hills", "node-lake"), ids);
        assertNotNull(page.getPreviousToken());
        ExtendedNodeInfo lake = page.getNodes().get(0);
        assertEquals(64, lake.getContentProperties().getImage().getWidth().intValue());
        assertEquals("2021-07-06T08:45:00.000Z", lake.getContentProperties().getContentDate().getValue());
    }

    @Test
    public void fetchesAThumbnailBoundToItsViewBox() throws Exception {
        ThumbnailRequest request = ThumbnailRequest.builder().nodeId("node-beach")
                .viewBox(ViewBox.builder().width(32).height(32).build()).fitType(FitType.Bound)
                .ownerId("customer-1").quality(80).build();
        try (InputStream stream = client.getThumbnailCalls().getImageThumbnail(request).blockingGet()) {
            BufferedImage image = ImageIO.read(stream);
            assertEquals(32, image.getWidth());
            assertEquals(24, image.getHeight());
        }
    }

    @Test
    public void switchesToTheEndpointTheServiceReturns() {
        // Only the metadata service is known at first; DPS points nowhere the service answers.
        client.updateEndpointConfiguration(new SpecificEndpointConfiguration(server.getMetadataUrl(),
                null, null, null, null, null, server.getBaseUrl() + "nowhere/", null));
        ListCollectionsRequest request = new ListCollectionsRequest();
        assertHttpError(404, () -> client.getDPSCalls().getCollectionCalls().listCollections(request).blockingGet());

        GetEndpointResponse endpoint = client.getCDSCalls().getAccountCalls().getEndpoint(new GetEndpointRequest()).blockingGet();
        assertEquals("US", endpoint.getCountryAtSignup());
        String host = endpoint.getMetadataUrl().replace("drive/v1/", "");
        client.updateEndpointConfiguration(new SpecificEndpointConfiguration(endpoint.getMetadataUrl(),
                endpoint.getContentUrl(), endpoint.getContentUrl(), host + "drive/v2/photosGroups/", host + "photoapp/",
                host + "drive/v2/", host + "drive/v2/device-personalization/", host + "drive/v2/memories/"));

        assertEquals(3, client.getDPSCalls().getCollectionCalls().listCollections(request).blockingGet()
                .getCollections().size());
    }

    @Test
    public void failuresReachTheCallerAsTheHttpErrorErrorUtilsReads() {
        ListCollectionsRequest list = new ListCollectionsRequest();
        token.set(null);
        HttpException unauthorized = assertHttpError(401,
                () -> client.getDPSCalls().getCollectionCalls().listCollections(list).blockingGet());
        assertFalse(ErrorUtils.isAccountNotFound(unauthorized));

        token.set(TOKEN);
        GetCollectionContentsRequest contents = new GetCollectionContentsRequest();
        contents.setCollectionIds(Collections.singletonList("album-unknown"));
        assertHttpError(404, () -> client.getDPSCalls().getCollectionCalls().getCollectionContents(contents).blockingGet());

        server.getAccount(TOKEN).setSetUp(false);
        HttpException noAccount = assertHttpError(404,
                () -> client.getDPSCalls().getCollectionCalls().listCollections(list).blockingGet());
        assertTrue(ErrorUtils.isAccountNotFound(noAccount));
        assertEquals(Arrays.asList("DPS listCollections", "DPS getCollectionContents", "DPS listCollections"), errors);
    }

    private static HttpException assertHttpError(int code, Runnable call) {
        try {
            call.run();
        } catch (HttpException e) {
            assertEquals(code, e.code());
            return e;
        }
        fail("expected HTTP " + code);
        return null;
    }
}
