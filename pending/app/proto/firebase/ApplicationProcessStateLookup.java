/*
 * Maps protobuf wire numbers to ApplicationProcessState constants. A number with no matching
 * constant yields null.
 */
package app.proto.firebase;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.protobuf.Internal;

public final class ApplicationProcessStateLookup implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ApplicationProcessState.forNumber(number);
    }
}
