/*
 * Treats a number as in range exactly when Code.forNumber finds a google.rpc Code for it; INSTANCE
 * is the shared verifier.
 */
package proto.enums;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class CodeVerifier implements Internal.EnumVerifier {
  static public final CodeVerifier INSTANCE = new CodeVerifier();

  public final boolean isInRange(int number) {
    return Code.forNumber(number) != null;
  }
}
