/*
 * Generic variant of the Prompto call helper that accepts any request type. Metrics are still
 * reported under the Prompto service, but requests get no shared fields.
 */
package com.amazon.clouddrive.cdasdk.prompto;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;

public final class PromptoCustomCallUtil<T> extends CallUtil<T> {
  public PromptoCustomCallUtil(final ClientConfig clientConfig) {
    super(clientConfig);
  }

  @Override
  protected SdkMetrics.Service getMetricsService() {
    return SdkMetrics.Service.Prompto;
  }

  @Override
  protected void initRequest(final T request) {
    // No common fields to initialize
  }
}
