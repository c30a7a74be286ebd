/*
 * Turns stored Integer numbers from a protobuf list into SessionVerbosity values, and uses
 * SESSION_VERBOSITY_NONE for unknown numbers.
 */
package app.proto.firebase;

import com.google.firebase.perf.v1.SessionVerbosity;
import com.google.protobuf.Internal;

public final class SessionVerbosityConverter implements Internal.ListAdapter.Converter {
  @Override
  public final Object convert(Object value) {
     // A value that is not an Integer fails the cast, and a null fails on unboxing.
     SessionVerbosity verbosity = SessionVerbosity.forNumber((Integer)value);
     Object result = verbosity;
     if (verbosity == null) {
        result = SessionVerbosity.SESSION_VERBOSITY_NONE;
     }

     return result;
  }
}
