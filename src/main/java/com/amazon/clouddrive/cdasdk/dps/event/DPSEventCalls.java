/*
 * Contract for recording a DPS event; the raw body is returned unparsed.
 */
package com.amazon.clouddrive.cdasdk.dps.event;

import io.reactivex.Single;

import okhttp3.ResponseBody;

public interface DPSEventCalls {
    Single<ResponseBody> recordEvent(RecordEventRequest request);
}
