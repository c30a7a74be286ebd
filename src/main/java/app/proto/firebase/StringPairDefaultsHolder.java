/*
 * Holds the default entry for protobuf lite map fields that map strings to strings. Both key and
 * value have type STRING.
 */
package app.proto.firebase;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class StringPairDefaultsHolder {
    public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
}
