package cn.xiazou.xiazou;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UpdateDownloadService extends Service {
    public static int status;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("see the [crash-update-ding] issue");
    }
}
