/*
 * Registered with the LocationManager, it turns each fix into an ordered map and hands it to the
 * LocationSource on the main thread. Status and provider callbacks send nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import cn.xiazou.xiazou.MainActivity;

/** Sends each location fix to the sink, on the main thread. */
public final class GnssLocationListener implements LocationListener {
    private final MainActivity activity;
    private final LocationSource source;

    public GnssLocationListener(MainActivity activity, LocationSource source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The map is built on the callback's thread, so the posted task only forwards it. lat, lng
        // and alt are doubles; acc, speed and bearing are floats; time is the fix's UTC time in
        // milliseconds.
        final Object fix = MapUtils.mapOf(
            new KeyValuePair("lat", location.getLatitude()),
            new KeyValuePair("lng", location.getLongitude()),
            new KeyValuePair("alt", location.getAltitude()),
            new KeyValuePair("acc", location.getAccuracy()),
            new KeyValuePair("speed", location.getSpeed()),
            new KeyValuePair("bearing", location.getBearing()),
            new KeyValuePair("time", location.getTime()));
        // The sink is only ever called on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                source.success(fix);
            }
        });
    }

    // Abstract before API 30.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Providers being switched on or off send nothing to the sink.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
