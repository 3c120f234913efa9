package cn.xiazou.xiazou;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.umverify.UMVerifyHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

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

    public static int serial;

    public final Map<String, MethodCallHandler> channels = new LinkedHashMap<String, MethodCallHandler>();
    public MethodResult pendingCameraResult;
    public File pendingPhotoFile;
    public GnssLocationListener gnssListener;
    public LocationSource gnssSource;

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
        return value == null ? "" : value.toString();
    }

    public StackTraceElement[] parseStack(String stack) {
        throw new UnsupportedOperationException("see the [crash-update-ding] issue");
    }

    public UMVerifyHelper getVerifyHelper() {
        throw new UnsupportedOperationException("see the [sign-in] issue");
    }

    public void stopLocationTracking() {
        throw new UnsupportedOperationException("see the [gnss-export] issue");
    }
}
