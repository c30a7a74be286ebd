/*
 * Accepts a number only when CalendarPeriod.forNumber finds a constant for it. One shared instance
 * is created when the class loads.
 */
package type.enums;

public final class CalendarPeriodVerifier implements com.google.protobuf.Internal.EnumVerifier {
    public static final CalendarPeriodVerifier INSTANCE;

    static {
        INSTANCE = new CalendarPeriodVerifier();
    }

    @Override
    public boolean isInRange(int n) {
        return com.google.type.CalendarPeriod.forNumber(n)!= null;
    }
}
