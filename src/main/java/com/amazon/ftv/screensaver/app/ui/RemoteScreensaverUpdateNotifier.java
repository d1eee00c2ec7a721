/*
 * Posts a high-priority notification about a remote screensaver update, chosen by an integer type.
 * showNotification resolves a title and a text string resource for the type. If either is unknown,
 * it logs an error and shows nothing.
 */
package com.amazon.ftv.screensaver.app.ui;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

public class RemoteScreensaverUpdateNotifier {

    public void showNotification(Context context, int type) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int contentTitle = getNotificationTitleRes(type);
        int contentText = getNotificationTextRes(type);

        // Both lookups return -1 for any type other than 0, 1 or 2, and this is checked before any
        // builder work.
        if (contentTitle == -1 || contentText == -1) {
            ScreensaverApplication.getComponent().getLogger().e(
                    "RemoteScreensaverUpdateNotifier",
                    "Invalid notification type. Not showing the notification!");
            return;
        }

        // On Android 8.0 and later, the notification is shown only if a channel with this
        // resource-provided id has already been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                context.getString(R.string.adrive_gallery_screensaver_notification_channel_id_general));
        builder.setContentTitle(context.getString(contentTitle));
        builder.setSmallIcon(R.drawable.photos_app_icon);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentText(context.getString(contentText));
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        // A fixed notification id means each new notification replaces the one already shown
        // instead of stacking.
        nm.notify(262730, builder.build());
    }

    /**
     * Maps types 0, 1 and 2 to their title resources. getNotificationTextRes must list the same
     * types, so that no title is left without a text.
     */
    private int getNotificationTitleRes(int type) {
        switch (type) {
            case 0:
                return R.string.adrive_gallery_firetv_screensaver_changed_from_app_notification_title;
            case 1:
                return R.string.adrive_gallery_firetv_screensaver_not_updated_photos_app_disabled_notification_title;
            case 2:
                return R.string.adrive_gallery_firetv_screensaver_not_updated_uss_sync_failed_notification_title;
            default:
                return -1;
        }
    }

    private int getNotificationTextRes(int type) {
        switch (type) {
            case 0:
                return R.string.adrive_gallery_firetv_screensaver_changed_from_app_notification_text;
            case 1:
                return R.string.adrive_gallery_firetv_screensaver_not_updated_photos_app_disabled_notification_text;
            case 2:
                return R.string.adrive_gallery_firetv_screensaver_not_updated_uss_sync_failed_notification_text;
            default:
                return -1;
        }
    }
}
