package com.amazon.clouddrive.cdasdk.aps.message;

/**
 * Which message the service sends to the customer's address.
 */
public enum NotificationType {
    DOWNLOAD_APP_SMS,
    FIRETV_SCREENSAVER_PERSONALIZATION_INFO_EMAIL
}
