package unnamed;

public final class CacheManager {
    public long totalSize;
    public CacheIndex index;

    public void remove(CacheEntry entry) {
        throw new UnsupportedOperationException("see the [camera-cache] issue");
    }
}
