/*
 * Holds the default entry for protobuf lite map fields with string keys and int64 values. Map
 * parsing uses it for key and value types.
 */
package app.proto.firebase;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class Int64DefaultsHolder {
  public static final MapEntryLite defaultEntry;

  static {
     WireFormat.FieldType keyType = WireFormat.FieldType.STRING;
     Long defaultValue = 0L;
     // The value 0 fills entries that arrive without a value.
     defaultEntry = MapEntryLite.newDefaultInstance(keyType, "", WireFormat.FieldType.INT64, defaultValue);
  }
}
