/*
 * Lazily creates one CacheManager over <cache dir>/media for the whole process. The synchronized
 * method keeps concurrent first calls from scanning twice, and the folder is scanned only at that
 * first call.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CacheProvider {
    private static CacheManager manager;

    private CacheProvider() {
    }

    /** The one cache manager of the process, over the cache folder "media". */
    public static synchronized CacheManager get(Context context) {
        if (manager == null) {
            manager = new CacheManager(new File(context.getCacheDir(), "media"));
        }
        return manager;
    }
}
