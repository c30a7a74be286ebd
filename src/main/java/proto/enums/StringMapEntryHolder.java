/*
 * Holds one shared protobuf map entry descriptor for string-to-string map fields.
 */
package proto.enums;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

abstract public class StringMapEntryHolder {
  /**
   * Both key and value are STRING wire types with empty-string defaults.
   */
  static public final MapEntryLite<String, String> EMPTY_STRING_ENTRY =
      MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
}
