/*
 * Shows that a weblab client falls back on treatments cached by another client when its own fetch
 * fails. A first manager, built through RaltetraRegistry over its own directory, refreshes from a
 * local RaltetraServer and leaves a file named after its client identifier. The test copies that
 * file under a second identifier into a second directory and makes the server unavailable. A
 * second manager then still returns the cached treatment after its refresh fails. create fixes the
 * session, marketplace, account and client info for both managers.
 */
package app.raltetra.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import app.config.DefaultClientInfo;
import app.config.DefaultConfig;
import app.config.OsName;
import app.raltetra.service.RaltetraServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** A new client starts from the treatments cached by an earlier one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RaltetraRegistryTest {
    private static final String WEBLAB = "SCREENSAVER_CACHE_100001";

    private final RaltetraServer server = new RaltetraServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // setUp only starts the server; each test places its own allocations.
        server.start(0);
        System.setProperty("raltetra.serviceUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("raltetra.serviceUrl");
        server.stop();
    }

    @Test
    public void newClientReadsTheCachedTreatmentWhileTheServiceFails() throws Exception {
        // "T2" differs from the "C" put into the client info in create, so reading "T2" later
        // shows it came from the server or the cache.
        server.putAllocation(WEBLAB, new RaltetraServer.Allocation("T2", "3", false));
        // Separate directories keep the two managers from sharing a file except through the
        // explicit copy.
        File writerDir = context.getDir("writer", Context.MODE_PRIVATE);
        RaltetraManager writer = create("CacheWriter", writerDir);
        // get throws TimeoutException if the refresh takes longer than 10 s.
        writer.refresh().get(10, TimeUnit.SECONDS);
        assertEquals("T2", writer.getRaltetra(WEBLAB).getTreatment());

        server.setUnavailable(true);
        // The next start of the app, with the stored file under the new client's name.
        File readerDir = context.getDir("reader", Context.MODE_PRIVATE);
        // Without REPLACE_EXISTING, Files.copy fails if the target exists, so readerDir must not
        // yet hold a CacheReader file.
        Files.copy(new File(writerDir, "CacheWriter").toPath(), new File(readerDir, "CacheReader").toPath());
        RaltetraManager reader = create("CacheReader", readerDir);
        // The failed refresh surfaces as an ExecutionException from the future.
        assertThrows(ExecutionException.class, () -> reader.refresh().get(10, TimeUnit.SECONDS));
        // With the server down, the treatment can only come from the copied file.
        assertEquals("T2", reader.getRaltetra(WEBLAB).getTreatment());
    }

    private RaltetraManager create(String identifier, File dir) {
        DefaultClientInfo info = new DefaultClientInfo(identifier, "ScreensaverTest", "1.0", OsName.FIRE_OS, "7.0");
        info.putRaltetra(WEBLAB, "C");
        return RaltetraRegistry.createRaltetra(info, new DefaultConfig(dir.getAbsolutePath()),
                "123-1234567-1234567", "ATVPDKIKX0DER", "amzn1.account.TEST", context);
    }
}
