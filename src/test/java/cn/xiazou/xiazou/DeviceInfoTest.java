/*
 * Checks device and file queries on xz/device under Robolectric. Image size comes from a written
 * PNG; marketing name and Harmony detection come from overridden system properties. Storage totals
 * come from the shadowed StorageStatsManager, and app storage usage from a custom shadow. Several
 * answers are compared through the map's toString, so the key order of the channel's maps is part
 * of what is asserted.
 */
package cn.xiazou.xiazou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void imageSizeReadsTheHeaderAndRejectsOtherFiles() throws IOException {
        File image = new File(activity.getCacheDir(), "a.png");
        FileOutputStream out = new FileOutputStream(image);
        // A real 30 x 20 bitmap compressed to PNG, so the file's header holds exactly those
        // dimensions.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Object size = Reply.call(activity, "xz/device", "imageSize", Collections.singletonMap("path", image.getPath())).value();
        assertEquals("{w=30, h=20}", size.toString());

        // A map without path is answered with bad_args.
        assertEquals("bad_args", Reply.call(activity, "xz/device", "imageSize", Collections.emptyMap()).code());
        File text = new File(activity.getCacheDir(), "a.txt");
        FileOutputStream textOut = new FileOutputStream(text);
        textOut.write("not an image".getBytes("UTF-8"));
        textOut.close();
        // By default Robolectric's BitmapFactory accepts any bytes. Turning that off lets the text
        // file fail to decode, giving bad_image.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as Android's decoder does
        assertEquals("bad_image", Reply.call(activity, "xz/device", "imageSize", Collections.singletonMap("path", text.getPath())).code());
    }

    @Test
    public void marketingNameSkipsBlankProperties() {
        // The first property holds only spaces, so it is passed over. The second is trimmed,
        // giving Mate 60.
        ShadowSystemProperties.override("ro.config.marketing_name", "  ");
        ShadowSystemProperties.override("ro.product.marketname", " Mate 60 ");
        assertEquals("Mate 60", Reply.call(activity, "xz/device", "marketingName", null).value());
    }

    @Test
    public void isHarmonyOnlyWithTheProperty() {
        // With no harmony version property set the answer is false; setting one turns it true.
        assertEquals(false, Reply.call(activity, "xz/device", "isHarmony", null).value());
        ShadowSystemProperties.override("ro.build.version.harmony", "4.0.0");
        assertEquals(true, Reply.call(activity, "xz/device", "isHarmony", null).value());
    }

    @Test
    public void storageVolumesOfTheDefaultVolume() {
        StorageStatsManager stats = (StorageStatsManager) activity.getSystemService(Context.STORAGE_STATS_SERVICE);
        // 3000 bytes free and 8000 total on the default volume; the answer lists total before
        // free.
        shadowOf(stats).setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 3000L, 8000L);
        assertEquals("{total=8000, free=3000}", Reply.call(activity, "xz/device", "storageVolumes", null).value().toString());
    }

    /** The host's stats of the app's own uid, which Robolectric doesn't give. */
    @Implements(StorageStatsManager.class)
    public static class ShadowUidStats extends ShadowStorageStatsManager {
        /**
         * The only uid this shadow gives stats for. It is static because Robolectric creates the
         * shadow instance, so the test sets it before the call.
         */
        static int appUid;

        @Implementation
        protected StorageStats queryStatsForUid(UUID volume, int uid) throws IOException {
            // Any other volume or uid throws, so only a query for the app's own uid on the default
            // volume gets numbers.
            if (!StorageManager.UUID_DEFAULT.equals(volume) || uid != appUid) {
                throw new IOException("no stats of uid " + uid);
            }
            StorageStats stats = new StorageStats();
            stats.codeBytes = 40000000L;
            stats.dataBytes = 12000000L;
            // Code plus data bytes is 40,000,000 + 12,000,000 = 52,000,000, which is what the test
            // expects; the 7 cache bytes are not added on top.
            stats.cacheBytes = 7L;
            return stats;
        }
    }

    @Test
    @Config(shadows = ShadowUidStats.class)
    public void appStorageUsageAddsAppAndDataBytes() {
        ShadowUidStats.appUid = activity.getApplicationInfo().uid;
        // The answer is a one-entry map keyed app.
        assertEquals(Collections.singletonMap("app", 52000000L), Reply.call(activity, "xz/device", "appStorageUsage", null).value());
    }
}
