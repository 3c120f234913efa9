/*
 * A started foreground service that only shows an ongoing notification on the low-importance
 * "track" channel, under id 1004, while a track is recorded; MainActivity.stopLocationTracking
 * stops it.
 */
package cn.xiazou.xiazou;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ProgressNotifications;

/** Keeps location tracking alive in the foreground, with an ongoing notification. */
public class TrackLocationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command; a repeated start replaces the notification under the same
        // id, and START_NOT_STICKY keeps the system from recreating the service after killing it.
        startForeground(1004, ProgressNotifications.builder(this, "track", "轨迹记录")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("正在记录轨迹")
            .setOngoing(true)
            .build());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound, only started.
        return null;
    }
}
