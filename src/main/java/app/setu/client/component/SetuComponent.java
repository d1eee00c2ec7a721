/*
 * Gives callers the graph's ads client and metrics reporter.
 */
package app.setu.client.component;

import app.setu.ads2.AdsClient;
import app.setu.metrics.MetricsReporter;

public interface SetuComponent {

    AdsClient getClient();

    MetricsReporter getMetrics();

}
