package unnamed;

import android.content.Context;

public final class AppCheck {
    public static boolean check(Context context) {
        throw new UnsupportedOperationException("see the [crash-update-ding] issue");
    }
}
