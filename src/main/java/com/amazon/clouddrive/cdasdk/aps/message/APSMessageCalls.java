/*
 * The one APS message operation: send a notification, answered asynchronously as a Single.
 */
package com.amazon.clouddrive.cdasdk.aps.message;

import io.reactivex.Single;

public interface APSMessageCalls {
    Single<CustomerMessageOutput> sendNotification(SendNotificationInput input);
}
