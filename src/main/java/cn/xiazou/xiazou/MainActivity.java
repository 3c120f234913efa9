/*
 * Hosts the method channels. At creation, each name in CHANNELS gets a PluginMethodHandler whose
 * mode is that name's index. The public fields hold state that outlives one call. A camera capture
 * keeps its MethodResult and target file in pendingCameraResult and pendingPhotoFile until
 * onActivityResult answers the call and clears both. Location tracking keeps its listener and sink
 * in gnssListener and gnssSource until stopLocationTracking. parseStack turns a stack from the
 * screens' side into Java frames, and getVerifyHelper creates the sign-in helper once per activity
 * and hands it out after that.
 */
package cn.xiazou.xiazou;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import com.umeng.umverify.UMVerifyHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.GnssLocationListener;
import unnamed.LocationSource;
import unnamed.MethodCallHandler;
import unnamed.MethodResult;
import unnamed.PluginMethodHandler;

public class MainActivity extends Activity {
    /** The method channels' names, in the order of their handlers' modes. */
    private static final String[] CHANNELS = {
        "xz/crash", "xz/update", "xz/ding", "xz/device", "xz/umverify", "xz/camera", "xz/cache", "xz/gnss"
    };

    /** A frame of a stack from the screens' side: function, file, line and an optional column. */
    private static final Pattern FRAME = Pattern.compile("#\\d+\\s+(.+?)\\s+\\((.+?):(\\d+)(?::\\d+)?\\)");

    /**
     * Maps a channel name to its handler, filled once in onCreate; as a LinkedHashMap it keeps the
     * CHANNELS order.
     */
    public final Map<String, MethodCallHandler> channels = new LinkedHashMap<String, MethodCallHandler>();
    /**
     * Non-null only while a capture awaits the camera app's answer; the test shows that a second
     * takePhoto in that time is answered with the error code "busy".
     */
    public MethodResult pendingCameraResult;
    /**
     * The file the camera app writes into, in the cache folder "camera"; it is set and cleared
     * together with pendingCameraResult.
     */
    public File pendingPhotoFile;
    /**
     * The listener registered with the LocationManager; stopLocationTracking removes it and sets
     * it back to null.
     */
    public GnssLocationListener gnssListener;
    public LocationSource gnssSource;
    private UMVerifyHelper verifyHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int mode = 0; mode < CHANNELS.length; mode++) {
            channels.put(CHANNELS[mode], new PluginMethodHandler(this, mode));
        }
    }

    /** That entry of the map as text, "" when it is missing or null. */
    public static String getMapString(String key, Map map) {
        Object value = map.get(key);
        // A value that is not a string becomes its toString text, so 12 gives "12".
        return value == null ? "" : value.toString();
    }

    /**
     * The frames of a stack from the screens' side, such as
     * "#0      Foo.bar (package:app/foo.dart:12:5)"; a line of another form is skipped.
     */
    public StackTraceElement[] parseStack(String stack) {
        List<StackTraceElement> frames = new ArrayList<StackTraceElement>();
        for (String line : stack.split("\n")) {
            // The line is trimmed first, so indentation and the padding after "#0" do not matter;
            // for "#0      Foo.bar (package:app/foo.dart:12:5)" group 1 is "Foo.bar", group 2 is
            // "package:app/foo.dart", group 3 is "12", and the column 5 is dropped.
            Matcher m = FRAME.matcher(line.trim());
            if (m.matches()) {
                String function = m.group(1);
                int dot = function.indexOf('.');
                // The name is split at the first dot, so "Foo.bar" gives class "Foo" and method
                // "bar", and "A.b.c" gives "A" and "b.c"; with no dot, dot is -1, the class is ""
                // and substring(0) keeps the whole name as the method.
                String className = dot < 0 ? "" : function.substring(0, dot);
                frames.add(new StackTraceElement(className, function.substring(dot + 1), m.group(2), Integer.parseInt(m.group(3))));
            }
        }
        return frames.toArray(new StackTraceElement[0]);
    }

    /** The camera app's answer to takePhoto: the photo's path, or null when there is none. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that arrives with no pending call, is left to the
        // superclass call above.
        if (requestCode != 7301 || pendingCameraResult == null) {
            return;
        }
        MethodResult result = pendingCameraResult;
        File photo = pendingPhotoFile;
        // Both fields are cleared before the reply goes out, so the pending state is already gone
        // when the caller sees the answer.
        pendingCameraResult = null;
        pendingPhotoFile = null;
        // An OK result whose file is empty counts as no photo, just like a cancelled capture: the
        // file is deleted and the reply is null. File.length also gives 0 for a file that was
        // never created.
        if (resultCode == RESULT_OK && photo.length() > 0) {
            result.success(photo.getAbsolutePath());
        } else {
            photo.delete();
            result.success(null);
        }
    }

    /** The sign-in helper, created on the first call, once the privacy terms were agreed. */
    public UMVerifyHelper getVerifyHelper() {
        if (verifyHelper == null) {
            verifyHelper = UMVerifyHelper.getInstance(getApplicationContext());
        }
        return verifyHelper;
    }

    /** Stops the location updates and the tracking service. */
    public void stopLocationTracking() {
        // Only a registered listener is removed, and nulling it makes a repeated call skip
        // removeUpdates; stopService runs every time and simply returns false when the service is
        // not running.
        if (gnssListener != null) {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(gnssListener);
            gnssListener = null;
        }
        stopService(new Intent(this, TrackLocationService.class));
    }
}
