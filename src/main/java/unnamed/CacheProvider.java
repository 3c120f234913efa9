package unnamed;

import android.content.Context;

public final class CacheProvider {
    public static CacheManager get(Context context) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }
}
