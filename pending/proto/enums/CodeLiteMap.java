/*
 * Maps a number to its google.rpc Code constant via Code.forNumber, for protobuf enum lookups.
 */
package proto.enums;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class CodeLiteMap implements Internal.EnumLiteMap {
  public final Internal.EnumLite findValueByNumber(int number) {
    return Code.forNumber(number);
  }
}
