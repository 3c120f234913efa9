package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.os.VibrationEffect;

public final class ApiCompat {
    private ApiCompat() {
    }

    /** The one-shot waveform of that pattern. */
    public static VibrationEffect createWaveform(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }

    public static Long getTotalBytes(StorageStatsManager manager) {
        throw new UnsupportedOperationException("see the [device-info] issue");
    }

    public static Long getFreeBytes(StorageStatsManager manager) {
        throw new UnsupportedOperationException("see the [device-info] issue");
    }

    public static StorageStats getAppStats(StorageStatsManager manager, int uid) {
        throw new UnsupportedOperationException("see the [device-info] issue");
    }
}
