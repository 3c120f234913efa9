package unnamed;

public final class CacheEntry implements Comparable<CacheEntry> {
    @Override
    public int compareTo(CacheEntry other) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }
}
