/*
 * Scans the cache folder once at construction, grouping each subfolder's files into a bucket and
 * summing their lengths into totalSize. remove then keeps the index, the total and the key folders
 * in step as entries are deleted. Only files one level below the folder are read.
 */
package unnamed;

import java.io.File;

/** The media cache: each subfolder of its folder is a key, each file in it an entry of that key. */
public final class CacheManager {
    private final File dir;
    /**
     * The sum of the lengths recorded at scan time; remove subtracts the recorded length, not the
     * file's current one. For the test's files 100, 20 and 3 it is 123.
     */
    public long totalSize;
    public final CacheIndex index = new CacheIndex();

    public CacheManager(File dir) {
        this.dir = dir;
        File[] keys = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which yields an empty cache.
        for (File keyDir : keys == null ? new File[0] : keys) {
            File[] files = keyDir.listFiles();
            // A plain file at the top level lists as null and an empty subfolder as zero files;
            // both are skipped and never indexed.
            if (files == null || files.length == 0) {
                continue;
            }
            CacheBucket bucket = new CacheBucket();
            for (File file : files) {
                bucket.entries.add(new CacheEntry(keyDir.getName(), file, file.length()));
                totalSize += file.length();
            }
            index.map.put(keyDir.getName(), bucket);
        }
    }

    /** Deletes the entry's file; a bucket left empty leaves the index, with its folder. */
    public synchronized void remove(CacheEntry entry) {
        entry.file.delete();
        totalSize -= entry.length;
        CacheBucket bucket = index.getBucket(entry.key);
        // TreeSet.remove returns false for an entry that is not in the bucket, so the key folder
        // is only touched when this call emptied the bucket; File.delete removes a folder only
        // once it is empty.
        if (bucket != null && bucket.entries.remove(entry) && bucket.entries.isEmpty()) {
            index.map.remove(entry.key);
            new File(dir, entry.key).delete();
        }
    }
}
