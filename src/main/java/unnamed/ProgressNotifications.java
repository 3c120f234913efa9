/*
 * Creates notification builders on the app's low-importance channels, plus the update-download
 * progress notification on the "update" channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class ProgressNotifications {
    private ProgressNotifications() {
    }

    /** The ongoing update-download notification at that percent. */
    public static Notification build(Context context, int percent) {
        // setProgress(100, percent, false) draws a determinate bar, so 42 fills 42% of it and the
        // text reads "42%"; setOnlyAlertOnce keeps repeated updates under one id from alerting
        // again.
        return builder(context, "update", "应用更新")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("正在下载更新")
            .setContentText(percent + "%")
            .setProgress(100, percent, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build();
    }

    /** A notification builder on that channel, created on API 26+. */
    public static Notification.Builder builder(Context context, String channelId, String channelName) {
        // Before API 26 there are no channels and the builder takes none. From API 26 the channel
        // is created on every call; creating an id that already exists leaves that channel in
        // place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification.Builder(context);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, channelId);
    }
}
