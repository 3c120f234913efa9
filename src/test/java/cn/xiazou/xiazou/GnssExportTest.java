/*
 * Tests the xz/gnss channel. start launches TrackLocationService and, when the GPS provider is on,
 * registers a listener whose fixes reach gnssSource as maps. stop clears the listener and stops
 * the service. exportFile inserts a Downloads item through MediaTest's provider and writes the
 * text into the file it opens. Each test builds a fresh activity, grants fine location and swaps
 * the sink for one that collects events.
 */
package cn.xiazou.xiazou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import unnamed.LocationSource;

@RunWith(RobolectricTestRunner.class)
public class GnssExportTest {
    private MainActivity activity;
    private ShadowLocationManager locations;
    /**
     * Events delivered to the test sink, in arrival order.
     */
    private final List<Object> fixes = new ArrayList<Object>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted up front, so the start calls run with location permission present.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // Replaces the activity's sink, so every fix passed to success lands in fixes.
        activity.gnssSource = new LocationSource() {
            @Override
            public void success(Object event) {
                fixes.add(event);
            }
        };
    }

    /**
     * A GPS fix with every field set, so the map the sink receives can be compared field by field.
     */
    private void simulateFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setAltitude(20);
        fix.setAccuracy(5);
        fix.setSpeed(1.5f);
        fix.setBearing(90);
        fix.setTime(1700000000000L);
        locations.simulateLocation(fix);
    }

    @Test
    public void fixesReachTheSinkUntilStop() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(true, Reply.call(activity, "xz/gnss", "start", Reply.args("interval", 1000)).value());
        assertEquals(TrackLocationService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        simulateFix();
        // The fix is delivered through the main looper; idling runs it before the assertion.
        shadowOf(activity.getMainLooper()).idle();
        // Altitude, accuracy and bearing come out as doubles (20.0, 5.0, 90.0), while time stays a
        // long in milliseconds.
        assertEquals("[{lat=30.5, lng=114.25, alt=20.0, acc=5.0, speed=1.5, bearing=90.0, time=1700000000000}]", fixes.toString());

        assertEquals(true, Reply.call(activity, "xz/gnss", "stop", null).value());
        assertNull(activity.gnssListener);
        assertEquals(TrackLocationService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        // A fix after stop must not reach the sink, so the count stays at 1.
        simulateFix();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }

    @Test
    public void startWithTheProviderOffRegistersNothing() {
        // With the provider off, start still answers true but neither keeps a listener nor makes a
        // request to the location manager.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals(true, Reply.call(activity, "xz/gnss", "start", null).value());
        assertNull(activity.gnssListener);
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void exportFileSavesTheTextInDownloads() throws IOException {
        // Points the shared provider's backing file at a fresh path. The provider is registered
        // under the authority media, which the MediaStore Downloads uri resolves to.
        MediaTest.MediaProvider.file = new File(activity.getCacheDir(), "download");
        Robolectric.setupContentProvider(MediaTest.MediaProvider.class, "media");
        Object uri = Reply.call(activity, "xz/gnss", "exportFile", Reply.args("name", "track.csv", "content", "时间,纬度\n1,30.5", "mime", "text/csv")).value();
        // The provider's insert always returns id 1 under the given uri, so the answer is the
        // Downloads uri followed by /1.
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1", uri);
        assertEquals("track.csv", MediaTest.MediaProvider.inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("text/csv", MediaTest.MediaProvider.inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The content reaches the file the provider opened, including its non-ASCII text, decoded
        // here as UTF-8.
        assertEquals("时间,纬度\n1,30.5", new String(Files.readAllBytes(MediaTest.MediaProvider.file.toPath()), "UTF-8"));

        // A new file for the second export, so the zero length checked below belongs to that call
        // alone.
        MediaTest.MediaProvider.file = new File(activity.getCacheDir(), "download2");
        // With no arguments the defaults apply: name xiazou.gpx, type application/gpx+xml, and an
        // empty file.
        assertNotNull(Reply.call(activity, "xz/gnss", "exportFile", null).value());
        assertEquals("xiazou.gpx", MediaTest.MediaProvider.inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("application/gpx+xml", MediaTest.MediaProvider.inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(0, MediaTest.MediaProvider.file.length());
    }
}
