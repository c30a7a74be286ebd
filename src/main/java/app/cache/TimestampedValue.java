/*
 * Pairs a double with a long timestamp and orders instances by timestamp alone, so two values with
 * equal timestamps compare as equal whatever their values.
 */
package app.cache;

import androidx.media3.common.util.Util;

public final class TimestampedValue implements Comparable {
    public final long timestamp;
    public final double value;
    public TimestampedValue(double value, long timestamp) {
        this.timestamp = timestamp;
        this.value = value;
    }
    @Override
    public final int compareTo(Object o) {
        TimestampedValue other = (TimestampedValue) o;
        return Util.compareLong(timestamp, other.timestamp);
    }
}
