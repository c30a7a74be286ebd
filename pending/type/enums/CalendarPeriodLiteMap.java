/*
 * Maps a wire number to its CalendarPeriod through forNumber, which returns null for unknown
 * numbers.
 */
package type.enums;

public final class CalendarPeriodLiteMap implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public com.google.protobuf.Internal.EnumLite findValueByNumber(int n) {
        return com.google.type.CalendarPeriod.forNumber(n);
    }
}
