/*
 * Checks which collections the provider offers once a remote configuration is published. setUp
 * builds the service for one device type and marketplace, and each test publishes a config under
 * one ARN and reads names and types back from fetchCollections. The de-rAT qualifier makes German
 * the device language, which is why the expected manufacturer name is the entry's de name.
 * StockPhotoTestbed.tearDown must run after each test because the service is kept in a static.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.account.Collection2;
import app.account.CollectionProvider;

import lib.remote.config.manager.RemoteConfigurationManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Factory collections from remote config, as the stock photo service lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "de-rAT")
public class StockPhotoCollectionProviderTest {
    private static final String COLLECTIONS_ARN =
            "arn:aws:remote-config:us-west-2:000000000000:appConfig:REMOTE_CONFIG_APP_ID";

    private CollectionProvider service;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        StockPhotoTestbed.setUp(context);
        // AFTACME and this marketplace are the device type and marketplace that the acme entry's
        // restrictions name, so that entry is the only manufacturer entry that matches both.
        service = StockPhotoManager.getService(StockPhotoTestbed.host(context, "ATVPDKIKX0DER", "AFTACME"));
    }

    @After
    public void tearDown() throws Exception {
        StockPhotoTestbed.tearDown();
    }

    @Test
    public void listsCollectionsForThisDeviceAndMarketplaceWithLocalizedNames() throws Exception {
        // org.json accepts the unquoted keys and single quotes used here. The test expects two of
        // the five entries. The default entry comes back under its fixed name rather than its
        // Ignored name. The acme entry matches on both device type and marketplace. The other
        // three fail on device type, on marketplace or on a region restriction.
        RemoteConfigurationManager.publish(COLLECTIONS_ARN, new JSONObject("{collections: ["
                + "{id: 'amazonCollection-default', name: {'en-US': 'Ignored'}},"
                + "{id: 'manufacturer-acme', name: {'en-US': 'Acme Scenes', de: 'Acme Landschaften'},"
                + " restrictions: {deviceType: ['AFTACME'], preferredMarketplace: ['ATVPDKIKX0DER']}},"
                + "{id: 'manufacturer-other', name: {'en-US': 'Other'}, restrictions: {deviceType: ['AFTOTHER']}},"
                + "{id: 'manufacturer-uk', name: {'en-US': 'UK'}, restrictions: {preferredMarketplace: ['A1F83G8C2ARO7P']}},"
                + "{id: 'manufacturer-new', name: {'en-US': 'New'}, restrictions: {region: ['EU']}}]}"));

        List<Collection2> collections = service.fetchCollections(null).getCollections();

        assertEquals(Arrays.asList("Amazon Collection", "Acme Landschaften"), names(collections));
        assertEquals(Arrays.asList(Collection2.CollectionType.AMAZON_COLLECTION, Collection2.CollectionType.MANUFACTURER),
                collections.stream().map(Collection2::getType).collect(Collectors.toList()));
    }

    @Test
    public void offersOnlyTheAmazonCollectionWhenTheConfigCannotBeRead() throws Exception {
        // The one entry here has no id, and the expected result holds only the built-in
        // collection, the same one the first test lists first.
        RemoteConfigurationManager.publish(COLLECTIONS_ARN, new JSONObject("{collections: [{name: 'no id'}]}"));

        assertEquals(Arrays.asList("Amazon Collection"), names(service.fetchCollections(null).getCollections()));
    }

    private static List<String> names(List<Collection2> collections) {
        return collections.stream().map(Collection2::getName).collect(Collectors.toList());
    }
}
