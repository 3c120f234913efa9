/*
 * Starts MainActivity under Robolectric and checks its channel table. Exactly the eight named
 * channels exist, and each answers an unknown method with notImplemented. The device channel
 * reports total RAM from the memory info the ActivityManager gives.
 */
package cn.xiazou.xiazou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    @Test
    public void everyChannelAnswersAndUnknownMethodsAreNotImplemented() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] names = {"xz/crash", "xz/update", "xz/ding", "xz/device", "xz/umverify", "xz/camera", "xz/cache", "xz/gnss"};
        // The equal counts, together with the loop reaching every name, mean no channel beyond
        // these eight is registered.
        assertEquals(names.length, activity.channels.size());
        for (String name : names) {
            Reply reply = Reply.call(activity, name, "noSuchMethod", null);
            assertEquals(name, Reply.NOT_IMPLEMENTED, reply.value());
        }
    }

    @Test
    public void deviceTotalRamIsTheMemoryTheDeviceReports() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 6 * 1024^3 = 6,442,450,944 bytes. Starting from 6L keeps the product in long arithmetic,
        // since in int it would pass 2,147,483,647 and overflow.
        info.totalMem = 6L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(6L * 1024 * 1024 * 1024, Reply.call(activity, "xz/device", "deviceTotalRam", null).value());
    }
}
