package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {
    public static void startForeground(Context context, Intent intent) {
        throw new UnsupportedOperationException("see the [crash-update-ding] issue");
    }
}
