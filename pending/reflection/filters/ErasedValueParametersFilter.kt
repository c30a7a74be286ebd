/*
 * Adapts a BuiltinMethodsWithSpecialGenericSignature accessor into a (CallableMemberDescriptor) ->
 * Boolean lambda, so it can be passed where a descriptor predicate is expected. invoke returns
 * that accessor's answer for the given descriptor, and INSTANCE is one shared object of arity 1.
 */
package reflection.filters

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature

class ErasedValueParametersFilter(arity: Int) : Lambda<Boolean>(arity), (CallableMemberDescriptor) -> Boolean {

    override fun invoke(descriptor: CallableMemberDescriptor): Boolean =
        BuiltinMethodsWithSpecialGenericSignature.`_access$getHasErasedValueParametersInJava`(
            BuiltinMethodsWithSpecialGenericSignature, descriptor)

    companion object {
        @JvmField
        val INSTANCE = ErasedValueParametersFilter(1)
    }
}
