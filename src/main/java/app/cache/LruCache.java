/*
 * Keeps at most 10 entries: after each insertion that makes the size 11, LinkedHashMap removes its
 * eldest entry.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {
    private final int maxSize;
    public LruCache() {
        maxSize = 10;
    }
    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
    }
}
