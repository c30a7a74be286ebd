/*
 * Reports whether a wire number is a known SessionVerbosity, based on whether forNumber returns a
 * constant.
 */
package app.proto.firebase;

import com.google.firebase.perf.v1.SessionVerbosity;
import com.google.protobuf.Internal;

public final class SessionVerbosityVerifier implements Internal.EnumVerifier {
  /**
   * The instance holds no state, so it is shared.
   */
  public static final SessionVerbosityVerifier instance = new SessionVerbosityVerifier();

  @Override
  public final boolean isInRange(int number) {
     boolean inRange;
     if (SessionVerbosity.forNumber(number) != null) {
        inRange = true;
     } else {
        inRange = false;
     }

     return inRange;
  }
}
