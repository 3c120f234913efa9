/*
 * Maps a cache key, which is a subfolder name, to its bucket; getBucket gives null for an unknown
 * key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The cache's keys and their buckets. */
public final class CacheIndex {
    public final Map<String, CacheBucket> map = new HashMap<String, CacheBucket>();

    public CacheBucket getBucket(String key) {
        return map.get(key);
    }
}
