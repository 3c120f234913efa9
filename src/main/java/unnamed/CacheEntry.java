/*
 * A cached file, together with its key and the length read when the cache was scanned.
 */
package unnamed;

import java.io.File;

/** One cached file of a key. */
public final class CacheEntry implements Comparable<CacheEntry> {
    public final String key;
    public final File file;
    public final long length;

    public CacheEntry(String key, File file, long length) {
        this.key = key;
        this.file = file;
        this.length = length;
    }

    @Override
    public int compareTo(CacheEntry other) {
        // Compares by name only, as strings, so "10.bin" sorts before "2.bin"; two entries with
        // equal names count as one in a TreeSet.
        return file.getName().compareTo(other.file.getName());
    }
}
