package com.amazon.ftv.screensaver.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.amazon.clouddrive.cdasdk.EndpointConfiguration;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AppComponentReset;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.settings.SlideSpeed;
import com.amazon.ftv.screensaver.host.DreamDriver;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoManager;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTestbed;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoCdnServer;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.bumptech.glide.Glide;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;

import lib.remote.config.manager.RemoteConfigurationManager;

import userphotos.screensaver.UserPhotosServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The takeovers the screensaver lays over the fallback photos when the selected collection can't play. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverTakeoverTest {
    private final CloudPhotoServer cloud = new CloudPhotoServer();
    private final StockPhotoCdnServer cdn = StockPhotoTestbed.cdn;
    private CloudPhotoServer.Account account;
    private AppComponent component;
    private DreamDriver<ScreensaverService> dream;

    @Before
    public void setUp() throws Exception {
        component = ScreensaverApplication.getComponent();
        cloud.start();
        account = cloud.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        EndpointConfiguration endpoints = new SpecificEndpointConfiguration(cloud.getMetadataUrl(),
                cloud.getContentUrl(), cloud.getContentUrl(), cloud.getPromptoUrl(), cloud.getApsUrl(),
                cloud.getCdrsUrl(), cloud.getDpsUrl(), cloud.getSuliUrl());
        component.getSettingsPreferences().saveEndpointConfiguration(endpoints);
        component.getCdClient().updateEndpointConfiguration(endpoints);
        Configuration configuration = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        cdn.clear();
        cdn.putCollection("en_US", "AMAZON_COLLECTION", "Amazon Collection", "stock_photo_001.png", true);
        cdn.putPhoto("en_US", "AMAZON_COLLECTION", "stock_photo_001.png", 64, 36, "Photo 1", "",
                "stock_photo_001_caption", 0x224466);
    }

    @After
    public void tearDown() throws Exception {
        if (dream != null) {
            dream.stop();
            ShadowLooper.idleMainLooper();
        }
        cloud.stop();
        // What the process keeps (stock photo service, the user photo services holding this
        // test's client) is dropped, as a new process would.
        for (String name : new String[] {"component", "service"}) {
            forget(StockPhotoManager.class, name);
        }
        for (String name : new String[] {"services", "itemProvider", "collectionProvider"}) {
            forget(UserPhotosServiceLocator.class, name);
        }
        RemoteConfigurationManager.reset();
        WorkManagerImpl.setDelegate(null);
        Glide.tearDown();
        AppComponentReset.forget();
    }

    @Test
    public void emptySelectedGroupShowsEmptyCollectionTakeover() throws Exception {
        account.addGroup("trip", "Trip");
        select("Trip", "trip");
        View screen = startAndAwaitTakeover();
        assertEquals("Nothing to show yet", text(screen, R.id.takeover_text_heading));
        assertEquals("The group Trip has no photos. Add photos to see them here.", text(screen, R.id.takeover_body));
    }

    @Test
    public void groupThatFailsToLoadShowsLoadErrorTakeover() throws Exception {
        // A group deleted since it was selected: the service answers 404 for its photos.
        select("Gone", "gone");
        View screen = startAndAwaitTakeover();
        assertEquals("Photos could not be loaded", text(screen, R.id.takeover_text_heading));
        assertEquals("Check your connection and try again.", text(screen, R.id.takeover_body));
    }

    private void select(String name, String id) throws Exception {
        component.getSettingsPreferences().saveCollectionSelection(new BasicScreensaverCollectionSelection(
                Collections.singletonList(new BasicScreensaverCollection(name, id, Collection2.CollectionType.GROUP)),
                0, component.getSystemUtil()), false);
        component.getSettingsPreferences().setSpeed(SlideSpeed.FAST);
    }

    /**
     * Starts the screensaver and runs it alongside real time until a takeover is on screen: it
     * comes in over the fallback stock photos when their first slide ends.
     */
    private View startAndAwaitTakeover() throws Exception {
        dream = DreamDriver.start(ScreensaverService.class);
        for (int step = 0; step < 600; step++) {
            View root = dream.layout();
            View heading = root.findViewById(R.id.takeover_text_heading);
            if (heading != null && heading.isShown()) {
                return root;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("No takeover on screen");
    }

    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static String text(View screen, int id) {
        TextView view = screen.findViewById(id);
        assertTrue(view.isShown());
        return view.getText().toString();
    }
}
