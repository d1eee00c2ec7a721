/*
 * Contract for asking DPS to send a notification; it returns the raw response body.
 */
package com.amazon.clouddrive.cdasdk.dps.notifications;

import io.reactivex.Single;

import okhttp3.ResponseBody;

public interface DPSNotificationsCalls {
    Single<ResponseBody> sendNotification(SendNotificationRequest request);
}
