/*
 * A predicate that reports whether an unwrapped type is a type parameter, handing the check
 * straight to TypeUtils.
 */
package typecheck

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object TypeParameterCheck : Lambda<Boolean>(1), Function1<UnwrappedType, Boolean> {
    override fun invoke(type: UnwrappedType): Boolean {
        return TypeUtils.isTypeParameter(type)
    }

}
