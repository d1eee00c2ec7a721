/*
 * Prompto-specific call helper that reports metrics under the Prompto service. It fills each
 * PromptoServiceRequest given to initRequest with the configured application id and the default
 * locale.
 */
package com.amazon.clouddrive.cdasdk.prompto;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceRequest;

import java.util.Locale;

public final class PromptoCallUtil extends CallUtil<PromptoServiceRequest> {
  public PromptoCallUtil(final ClientConfig clientConfig) {
    super(clientConfig);
  }

  @Override
  protected SdkMetrics.Service getMetricsService() {
    return SdkMetrics.Service.Prompto;
  }

  @Override
  protected void initRequest(final PromptoServiceRequest request) {
    request.setApplicationId(getClientConfig().getApplicationId());
    // Locale.toString yields forms such as en_US, and it is read on every call, so a changed
    // default locale is picked up.
    request.setLang(Locale.getDefault().toString());
  }
}
