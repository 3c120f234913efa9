/*
 * Runs MainActivity under Robolectric and prints two replies instead of asserting. The shadowed
 * ActivityManager is given 4 GiB, so deviceTotalRam has a value to report, and a second call is
 * sent to xz/ding.
 */
package cn.xiazou.xiazou;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity under Robolectric, with the screens' side sending two calls. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's device reports no memory of its own: give it 4 GiB, as a phone would.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 = 4,294,967,296 bytes, the same as 4 * 1024^3.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // String concatenation uses Reply.toString: the error code and message when the call
        // failed, otherwise the value.
        System.out.println("xz/device deviceTotalRam -> " + Reply.call(activity, "xz/device", "deviceTotalRam", null));
        System.out.println("xz/ding whoAmI -> " + Reply.call(activity, "xz/ding", "whoAmI", null));
    }
}
