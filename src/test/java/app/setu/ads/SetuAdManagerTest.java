/*
 * Drives ad requests through SetuAdManager over a real HTTP round trip to a local SetuAdsServer.
 * The Blackbird device service is bound through the Robolectric shadow, so SetuClient can read
 * device attributes from it. setUp clears the BlackbirdConnection singleton, starts the server and
 * points the endpoint system property at it; tearDown undoes both. requestAd builds the client,
 * drains the main looper so the binding completes, and asks for one placement, collecting results
 * into loaded and failed. The last test calls the service clients directly to see which exception
 * type each error response turns into.
 */
package app.setu.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import ads.screensaver.session.ScreensaverUnifiedAd;
import app.blackbird.service.BlackbirdDeviceService;
import app.setu.ads2.AuthConnectionFactory;
import app.setu.client.SetuClient;
import app.setu.client2.BlackbirdConnection;
import app.setu.service.SetuAdsServer;

import com.amazon.adssetupublicwrapperservice.api.AdsSetuPublicWrapperServiceClientImp;
import com.amazon.adssetuservice.AccessForbiddenException;
import com.amazon.adssetuservice.GetAdsByPlacementsRequest;
import com.amazon.adssetuservice.GetAdsRequest;
import com.amazon.adssetuservice.InvalidRequestException;
import com.amazon.adssetuservice.UnifiedAd;
import com.amazon.adssetuservice.UnifiedBaseAd;
import com.amazon.adssetuservice.api.AdsSetuServiceClientImp;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.amazon.kso.blackbird.service.ads.adContexts.ScreensaverAdRequestContext;

import f.a.e.a.b.a.screensaver.AdConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sdk.blackbird.client.exception.BlackbirdUnknownException;

/** Ads from the stand-in ads proxy through SetuAdManager, SetuClient and the ads client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetuAdManagerTest {
    /**
     * The placement requested by every test, and the placement under which the server stores the
     * ad.
     */
    private static final String PLACEMENT = "screensaver";
    /**
     * Device attributes handed to the bound service; fetchesAdsOverHttpAndConvertsThem checks that
     * this exact string reaches the request body.
     */
    private static final String ATTRIBUTES = "{\"battery\":\"ac\"}";
    /**
     * One ad in the service's JSON form. The __type value picks the class it is read as, which
     * unknownAdTypeFailsTheRequest changes to force a failure.
     */
    private static final String AD = "{\"__type\":\"com.amazon.adssetuservice#UnifiedAd\",\"adId\":\"ad-1\","
            + "\"ttlInMinutes\":30,\"presentationData\":{\"__type\":\"com.amazon.adssetuservice#FireTVPresentationData\","
            + "\"imageUrl\":\"https://images.example/hero.png\",\"intentUrl\":\"intent://show/1\","
            + "\"contentTitleStyledText\":\"The Show\"},\"metricReportingInfo\":{"
            + "\"metricReportingInfoMap\":{\"placementName\":\"screensaver\"},\"bidAttributes\":{\"creativeId\":\"cr-1\"},"
            + "\"reportingUrls\":{\"clickTrackingUrl\":\"https://track.example/click\","
            + "\"impressionUrl\":\"https://track.example/impression\"}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SetuAdsServer server = new SetuAdsServer(RegisteredAccount.DEFAULT_TOKEN);
    private final BlackbirdDeviceService blackbird = new BlackbirdDeviceService();
    /**
     * Filled by onAdLoaded; the tests assert on it right after requestAd returns.
     */
    private final List<UnifiedBaseAd> loaded = new ArrayList<>();
    /**
     * Filled by onAdFailed with the placement id, once per failed request.
     */
    private final List<String> failed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The connection singleton is static and would keep a binding from an earlier test.
        // Clearing it by reflection makes each test bind to this test's blackbird.
        Field instance = BlackbirdConnection.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.start();
        // The endpoint property must be set before any SetuClient is built, so that requests go to
        // the local server.
        System.setProperty(SetuAdsServer.ENDPOINT_PROPERTY, server.url());
        // Binding to the service's intent now returns this test's BlackbirdDeviceService, whose
        // attributes each test sets or leaves unset.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                BlackbirdDeviceService.bindIntent(), BlackbirdDeviceService.COMPONENT, blackbird);
    }

    @After
    public void tearDown() {
        // Cleared so that no later test class picks up this server's address after it stops.
        System.clearProperty(SetuAdsServer.ENDPOINT_PROPERTY);
        server.stop();
    }

    private void requestAd() {
        SetuClient client = new SetuClient(app, RegisteredAccount.DEFAULT_MARKETPLACE,
                new ScreensaverAdRequestContext("session-1"));
        // The service binding completes on the main looper, so it is drained before the manager
        // uses the client.
        shadowOf(Looper.getMainLooper()).idle();
        SetuAdManager manager = new SetuAdManager(client);
        manager.setListener(new SetuAdListener() {
            @Override
            public void onAdLoaded(String placementId, List<UnifiedBaseAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onAdFailed(String placementId) {
                failed.add(placementId);
            }
        });
        // The request key reappears in the request body as ext.competitiveSeparationPrId, as the
        // first test checks.
        manager.setRequestKey("session-1");
        // Results reach the listener before this returns in these tests, since they assert on
        // loaded and failed with no further idling.
        manager.requestAd(PLACEMENT);
    }

    @Test
    public void fetchesAdsOverHttpAndConvertsThem() {
        blackbird.setDeviceAttributes(ATTRIBUTES);
        server.addAd(PLACEMENT, AD);

        requestAd();

        assertEquals(1, loaded.size());
        // The converter maps the nested JSON onto flat getters. For example, the creative id comes
        // from metricReportingInfo.bidAttributes.creativeId, and the impression URL from
        // reportingUrls.impressionUrl.
        ScreensaverUnifiedAd ad = AdConverter.fromUnifiedAd((UnifiedAd) loaded.get(0));
        assertEquals("https://images.example/hero.png", ad.getImageUrl());
        assertEquals("intent://show/1", ad.getClickIntentUrl());
        assertEquals("cr-1", ad.getCreativeId());
        assertEquals("https://track.example/impression", ad.getImpressionUrl());
        assertEquals(PLACEMENT, ad.getPlacementName());
        // The device attributes from Blackbird and the session key travel with the request.
        assertEquals(ATTRIBUTES, server.getLastRequest().getAsJsonObject("context").getAsJsonObject("device")
                .getAsJsonObject("ext").get("deviceAttributes").getAsString());
        assertEquals("session-1", server.getLastRequest().getAsJsonObject("ext")
                .get("competitiveSeparationPrId").getAsString());
    }

    @Test
    public void unknownAdTypeFailsTheRequest() {
        blackbird.setDeviceAttributes(ATTRIBUTES);
        // String.replace changes the single #UnifiedAd type name in AD, leaving
        // FireTVPresentationData as it was, so only the top-level ad type becomes unknown.
        server.addAd(PLACEMENT, AD.replace("#UnifiedAd", "#MysteryAd"));

        requestAd();

        assertTrue(loaded.isEmpty());
        // An unrecognised ad type fails the whole request once, and nothing is loaded.
        assertEquals(List.of(PLACEMENT), failed);
    }

    @Test
    public void missingDeviceAttributesFailWithoutCallingTheService() {
        server.addAd(PLACEMENT, AD);

        // No device attributes were set on blackbird for this test.
        requestAd();

        assertEquals(List.of(PLACEMENT), failed);
        // Without attributes the client fails before sending anything, so the server records no
        // request.
        assertNull(server.getLastRequest());
    }

    @Test
    public void serviceErrorsComeBackAsTheirTypes() throws Exception {
        // The first call has no connection factory, so it carries no credentials.
        AdsSetuPublicWrapperServiceClientImp wrapper = new AdsSetuPublicWrapperServiceClientImp();
        wrapper.setEndpoint("https://ads-proxy.example");
        try {
            wrapper.getAdsByPlacements(new GetAdsByPlacementsRequest());
            fail();
        } catch (AccessForbiddenException expected) {
            // no credentials on the connection
        }
        // With credentials, the empty request now fails for having no items instead of being
        // refused.
        wrapper.setHttpURLConnectionFactory(new AuthConnectionFactory(app, new MAPAccountManager(app)));
        try {
            wrapper.getAdsByPlacements(new GetAdsByPlacementsRequest());
            fail();
        } catch (InvalidRequestException expected) {
            // no items
        }
        // The older service client with the same auth reports the unknown operation as a
        // BlackbirdUnknownException, whose message begins with the service's error type name.
        AdsSetuServiceClientImp service = new AdsSetuServiceClientImp();
        service.setEndpoint("https://ads-proxy.example");
        service.setHttpURLConnectionFactory(new AuthConnectionFactory(app, new MAPAccountManager(app)));
        try {
            service.getAds(new GetAdsRequest());
            fail();
        } catch (BlackbirdUnknownException expected) {
            assertTrue(expected.getMessage().startsWith("com.amazon.adssetuservice#UnknownOperationException"));
        }
    }
}
