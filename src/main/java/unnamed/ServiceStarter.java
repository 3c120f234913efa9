/*
 * Starts a service with startForegroundService, which needs API 26 and obliges the service to call
 * startForeground soon after it starts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {
    private ServiceStarter() {
    }

    /** Starts the service as a foreground service (API 26+). */
    public static void startForeground(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
