/*
 * Wraps MemberDeserializer.loadFunction as a two-argument function object, so code that expects a
 * Function2 can turn a deserializer and a protobuf function into a SimpleFunctionDescriptor.
 */
package reflect.loader

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

object LoadFunctionReference : FunctionReference(2), Function2<MemberDeserializer, ProtoBuf.Function, SimpleFunctionDescriptor> {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)

    override val name: String get() = "loadFunction"

    /**
     * Owner, name and this signature together tell reflection which method on MemberDeserializer
     * the reference stands for.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    /**
     * Delegates directly, so invoking this object has the same effect as calling loadFunction on
     * the deserializer.
     */
    override fun invoke(deserializer: MemberDeserializer, function: ProtoBuf.Function): SimpleFunctionDescriptor {
        return deserializer.loadFunction(function)
    }
}
