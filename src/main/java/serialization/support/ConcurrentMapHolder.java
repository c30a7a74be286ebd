/*
 * Holds one ConcurrentHashMap, created with the holder and exposed as a final field.
 */
package serialization.support;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
