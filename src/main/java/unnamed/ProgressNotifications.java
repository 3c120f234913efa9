package unnamed;

import android.app.Notification;
import android.content.Context;

public final class ProgressNotifications {
    public static Notification build(Context context, int percent) {
        throw new UnsupportedOperationException("see the [crash-update-ding] issue");
    }
}
