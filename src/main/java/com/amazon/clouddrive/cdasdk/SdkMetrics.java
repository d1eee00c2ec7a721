package com.amazon.clouddrive.cdasdk;

/**
 * Receives the outcome of every SDK call, keyed by service and call name.
 */
public interface SdkMetrics {

    enum Service {
        CDS,
        Prompto,
        APS,
        OneLens,
        CDTS,
        CDRS,
        DPS,
        CDDS,
        CDP,
        SULI
    }

    void recordCallSuccess(Service service, String serviceName, long totalTimeMillis);

    void recordCallError(Service service, String serviceName, Exception exception);
}
