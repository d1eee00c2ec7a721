package com.amazon.ftv.screensaver.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import app.account.ScreensaverRotation;

import lib.remote.config.manager.RemoteConfigurationManager;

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
import java.util.function.BooleanSupplier;

/** The screensaver as the system runs it: DreamService lifecycle, built-in stock photos, keys. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverServiceTest {
    private final CloudPhotoServer cloud = new CloudPhotoServer();
    private final StockPhotoCdnServer cdn = StockPhotoTestbed.cdn;
    private AppComponent component;
    private DreamDriver<ScreensaverService> dream;

    @Before
    public void setUp() throws Exception {
        component = ScreensaverApplication.getComponent();
        cloud.start();
        cloud.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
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
        for (int i = 1; i <= 3; i++) {
            cdn.putPhoto("en_US", "AMAZON_COLLECTION", "stock_photo_00" + i + ".png", 64, 36, "Photo " + i,
                    "", "stock_photo_00" + i + "_caption", 0x224466 * i);
        }
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
        for (String name : new String[] {"component", "service"}) {
            Field field = StockPhotoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        RemoteConfigurationManager.reset();
        WorkManagerImpl.setDelegate(null);
        Glide.tearDown();
        AppComponentReset.forget();
    }

    @Test
    public void builtInCollectionShowsStockPhotoWithClockStepsOnKeysAndBackExits() throws Exception {
        dream = DreamDriver.start(ScreensaverService.class);
        View root = dream.layout();
        runUntil(() -> image(root) && root.findViewById(R.id.clock_text) != null, 30);
        assertTrue(((TextView) root.findViewById(R.id.clock_text)).getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertTrue(cdn.requestCount("/stock_photo_001.png") + cdn.requestCount("/stock_photo_002.png")
                + cdn.requestCount("/stock_photo_003.png") > 0);

        run(1);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(ScreensaverRotation.RotationDirection.BACKWARDS,
                component.getSettingsPreferences().getPlaybackDirection());
        run(1);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(ScreensaverRotation.RotationDirection.FORWARD,
                component.getSettingsPreferences().getPlaybackDirection());

        key(KeyEvent.KEYCODE_BACK);
        runUntil(() -> shadowOf(dream.get()).isStoppedBySelf(), 5);
        dream.stop();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void selectedUserCollectionShowsItsPhotosThenNextAfterSlideTime() throws Exception {
        component.getSettingsPreferences().saveCollectionSelection(new BasicScreensaverCollectionSelection(
                Collections.singletonList(new BasicScreensaverCollection("Family", "family",
                        Collection2.CollectionType.GROUP)), 0, component.getSystemUtil()), false);
        component.getSettingsPreferences().setSpeed(SlideSpeed.FAST);
        dream = DreamDriver.start(ScreensaverService.class);
        View root = dream.layout();
        runUntil(() -> {
            ImageView image = root.findViewById(R.id.user_photo_image);
            return image != null && image.getDrawable() != null;
        }, 30);
        Drawable first = ((ImageView) root.findViewById(R.id.user_photo_image)).getDrawable();
        long slide = component.getRemoteConfigManager().getTransitionTimeMillis(
                component.getSettingsPreferences().getStyle(), SlideSpeed.FAST);
        runUntil(() -> {
            ImageView image = root.findViewById(R.id.user_photo_image);
            return image != null && image.getDrawable() != null && image.getDrawable() != first;
        }, (int) (slide / 1000) + 10);
        dream.stop();
        ShadowLooper.idleMainLooper();
    }

    private static boolean image(View root) {
        ImageView image = root.findViewById(R.id.stock_photo_image);
        return image != null && image.getDrawable() != null;
    }

    private void key(int code) throws Exception {
        dream.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        dream.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(0.3);
    }

    /** Runs the main looper alongside real time, so background work keeps pace with it. */
    private void run(double seconds) throws Exception {
        for (int step = 0; step < seconds * 10; step++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (dream != null) dream.layout();
        }
    }

    private void runUntil(BooleanSupplier condition, int seconds) throws Exception {
        for (int step = 0; step < seconds * 10 && !condition.getAsBoolean(); step++) {
            run(0.1);
        }
        assertTrue(condition.getAsBoolean());
    }
}
