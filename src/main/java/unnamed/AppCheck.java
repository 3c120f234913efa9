/*
 * Turns on crash reporting by setting XzApp.crashReportEnabled, and always answers true.
 */
package unnamed;

import android.content.Context;

import cn.xiazou.xiazou.XzApp;

public final class AppCheck {
    private AppCheck() {
    }

    /** Starts crash reporting for the application; the reply of xz/crash start. */
    public static boolean check(Context context) {
        XzApp.crashReportEnabled = true;
        return true;
    }
}
