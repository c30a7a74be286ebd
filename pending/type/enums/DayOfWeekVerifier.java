/*
 * A number is in range exactly when DayOfWeek.forNumber returns a constant. One shared instance is
 * created at class load.
 */
package type.enums;

public final class DayOfWeekVerifier implements com.google.protobuf.Internal.EnumVerifier {
    public static final DayOfWeekVerifier INSTANCE;

    static {
        INSTANCE = new DayOfWeekVerifier();
    }

    @Override
    public boolean isInRange(int n) {
        return com.google.type.DayOfWeek.forNumber(n)!= null;
    }
}
