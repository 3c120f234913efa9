package cn.xiazou.xiazou;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TrackLocationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("see the [gnss-export] issue");
    }
}
