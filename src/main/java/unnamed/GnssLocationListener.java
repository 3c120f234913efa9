package unnamed;

import android.location.Location;
import android.location.LocationListener;

import cn.xiazou.xiazou.MainActivity;

public final class GnssLocationListener implements LocationListener {
    public GnssLocationListener(MainActivity activity, LocationSource source) {
        throw new UnsupportedOperationException("see the [gnss-export] issue");
    }

    @Override
    public void onLocationChanged(Location location) {
        throw new UnsupportedOperationException("see the [gnss-export] issue");
    }
}
