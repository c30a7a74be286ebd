/*
 * Builds an array of count object descriptors for enum entries, each named prefix, a dot and the
 * element name. For example, prefix Color and element RED give Color.RED.
 */
package serialization.support

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor

class EnumDescriptorsLambda(
    @JvmField val count: Int,
    @JvmField val prefix: String,
    @JvmField val descriptor: EnumDescriptor
) : () -> Array<SerialDescriptor> {
    @OptIn(InternalSerializationApi::class)
    override fun invoke() = Array<SerialDescriptor>(count) {
        buildSerialDescriptor("$prefix.${descriptor.getElementName(it)}", StructureKind.OBJECT)
    }
}
