/*
 * Thin wrappers around platform calls from API 26 up, each fixed to one default: the vibration
 * waveform never repeats, and the storage figures always come from the default volume.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.os.VibrationEffect;
import android.os.storage.StorageManager;

import java.io.IOException;

public final class ApiCompat {
    private ApiCompat() {
    }

    /** The one-shot waveform of that pattern. */
    public static VibrationEffect createWaveform(long[] pattern) {
        // A repeat index of -1 plays the pattern once instead of looping from that index.
        return VibrationEffect.createWaveform(pattern, -1);
    }

    /** Total bytes of the default volume. */
    public static Long getTotalBytes(StorageStatsManager manager) throws IOException {
        return manager.getTotalBytes(StorageManager.UUID_DEFAULT);
    }

    /** Free bytes of the default volume. */
    public static Long getFreeBytes(StorageStatsManager manager) throws IOException {
        return manager.getFreeBytes(StorageManager.UUID_DEFAULT);
    }

    /** The storage stats of that uid on the default volume. */
    public static StorageStats getAppStats(StorageStatsManager manager, int uid) throws IOException {
        // The stats of every package sharing that uid, on the default volume only.
        return manager.queryStatsForUid(StorageManager.UUID_DEFAULT, uid);
    }
}
