/*
 * Mutable holder of start and end values plus an int size, with no logic of its own.
 */
package app.crypto;

public final class StreamStats {
    public long start;
    public long end;
    public int size;
}
