/*
 * Tells protobuf whether a wire number is a known ApplicationProcessState, by checking that
 * forNumber finds a constant.
 */
package app.proto.firebase;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.protobuf.Internal;

public final class ApplicationProcessStateVerifier implements Internal.EnumVerifier {
    /**
     * One shared stateless instance is enough.
     */
    public static final ApplicationProcessStateVerifier instance = new ApplicationProcessStateVerifier();

    @Override
    public final boolean isInRange(int number) {
        return ApplicationProcessState.forNumber(number) != null;
    }
}
