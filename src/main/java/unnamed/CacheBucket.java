package unnamed;

import java.util.TreeSet;

public final class CacheBucket {
    public TreeSet<CacheEntry> entries;
}
