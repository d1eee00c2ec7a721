/*
 * Logs one error through RaltetraMetrics.logErrorCount and checks the newest MetricEvent that
 * AndroidMetricsFactoryImpl recorded. The checks cover the program name, a source made of the
 * package name plus the client suffix, a counter of 1 under the error name, and the message under
 * ErrorMessage.
 */
package f.a.j.a.metrics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The weblab client's own metrics, recorded through the client metrics service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RaltetraMetricsTest {

    @Test
    public void anErrorIsRecordedAsOneCountWithItsMessageUnderTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The holder is filled before logging, and the expected source below is built from this
        // application's package name.
        ApplicationContextHolder.setAppContext(app);

        // logErrorCount returns a future. Waiting on it, for up to five seconds, ensures the event
        // is recorded before the list is read.
        RaltetraMetrics.logErrorCount("ServiceClientInvokeFailure", "Service Unavailable", "MetricsClient")
                .get(5, TimeUnit.SECONDS);

        List<MetricEvent> recorded = AndroidMetricsFactoryImpl.getInstance(app).getRecordedEvents();
        // Only the newest event is checked, so events recorded earlier through the same factory do
        // not matter.
        MetricEvent event = recorded.get(recorded.size() - 1);
        assertEquals("MobileRaltetraAndroidClient", event.getProgram());
        assertEquals(app.getPackageName() + ":MetricsClient", event.getSource());
        assertEquals(1.0, event.getCounters().get("ServiceClientInvokeFailure"), 0);
        assertEquals("Service Unavailable", event.getStrings().get("ErrorMessage"));
    }
}
