/*
 * Wraps one KSerializer in a final field that the constructor sets once.
 */
package serialization.support;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer;

    public SerializerHolder(KSerializer kSerializer) {
        this.serializer = kSerializer;
    }

}
