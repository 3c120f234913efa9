package unnamed;

import java.util.Map;

public final class CacheIndex {
    public Map<String, CacheBucket> map;

    public CacheBucket getBucket(String key) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }
}
