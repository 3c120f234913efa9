/*
 * Holds one key's entries; the TreeSet keeps them unique and sorted by CacheEntry.compareTo.
 */
package unnamed;

import java.util.TreeSet;

/** The entries of one cache key, ordered by file name. */
public final class CacheBucket {
    public final TreeSet<CacheEntry> entries = new TreeSet<CacheEntry>();
}
