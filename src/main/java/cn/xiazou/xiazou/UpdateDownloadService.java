/*
 * A started foreground service that shows the update-download notification at 0% under id 1003 and
 * does nothing else; START_NOT_STICKY keeps it from being recreated after a kill, and it cannot be
 * bound.
 */
package cn.xiazou.xiazou;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ProgressNotifications;

/** Keeps the app's update download in the foreground, with its progress notification. */
public class UpdateDownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1003, ProgressNotifications.build(this, 0));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
