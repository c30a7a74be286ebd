/*
 * Maps protobuf wire numbers to SessionVerbosity constants. An unknown number gives null.
 */
package app.proto.firebase;

import com.google.firebase.perf.v1.SessionVerbosity;
import com.google.protobuf.Internal;

public final class SessionVerbosityLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
     return SessionVerbosity.forNumber(number);
  }
}
