/*
 * Fills a RaltetraRepository backed by a FileDataStore in a temporary folder, commits it, and
 * reloads the file through a second FileDataStore. The test checks which treatments were written,
 * judged by the value passed as keepInCache and by the version. A stamp from 29 days ago and a
 * stamp of 0 survive. A stamp from 31 days ago and the default version string are dropped.
 */
package f.a.j.a.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.config.ReportingMode;
import f.a.j.a.expiry.ExpiryPolicy;
import f.a.j.a.expiry.ExpiryPolicyFactory;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/** What a commit keeps in the cache file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RaltetraRepositoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void commitKeepsAssignedTreatmentsOfTheLastMonthOnly() throws Exception {
        String dir = folder.getRoot().getAbsolutePath();
        // A DISABLED policy with a null Duration. The expiry test shows DISABLED not firing even
        // for a treatment stamped 0.
        ExpiryPolicy policy = ExpiryPolicyFactory.create(ReportingMode.DISABLED, null);
        long now = System.currentTimeMillis();
        Map<String, Treatment> treatments = new HashMap<>();
        treatments.put("FRESH_1", treatment("FRESH_1", "4", now - TimeUnit.DAYS.toMillis(29)));
        treatments.put("STALE_1", treatment("STALE_1", "4", now - TimeUnit.DAYS.toMillis(31)));
        // Stamped now, so only its default version string can account for it being dropped.
        treatments.put("DEFAULTED_1", treatment("DEFAULTED_1", "com.amazon.raltetra.mobile.version.Default", now));
        // A stamp of 0 survives the commit, unlike the 31-day-old stamp, so 0 is not handled as an
        // age.
        treatments.put("UNSTAMPED_1", treatment("UNSTAMPED_1", "4", 0));

        RaltetraRepository repository = new RaltetraRepository(policy, new FileDataStore(dir, "cache"), "cache");
        repository.setTreatments(treatments, new ClientId("amzn1.account.TEST"));
        repository.setSessionInfo(new MarketplaceSession("123-1234567-1234567", "ATVPDKIKX0DER"));
        // "1.0" was never added, and the test only needs the commit to go through after removing
        // it.
        repository.removeTreatment("1.0");
        repository.commit();

        // A new FileDataStore over the same folder and name reads what commit put on disk, not the
        // repository's memory.
        StorageSnapshot stored = new FileDataStore(dir, "cache").load();
        assertEquals(new TreeSet<>(Arrays.asList("FRESH_1", "UNSTAMPED_1")),
                new TreeSet<>(stored.getTreatments().keySet()));
    }

    private static Treatment treatment(String name, String version, long keepInCache) {
        // Only name, version and keepInCache vary. The other fields are fixed, so they cannot
        // decide what is kept.
        return new Treatment(name, "T1", version, 1L, 2L, true, keepInCache);
    }
}
