/*
 * Predicate that wraps TypeUtils.isTypeParameter as a Function1 so it can be passed as a function
 * value.
 */
package typeutils

import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

public object TypeParameterCheck : Function1<UnwrappedType, Boolean> {
    override fun invoke(type: UnwrappedType): Boolean {
        return TypeUtils.isTypeParameter(type)
    }
}
