/*
 * Predicate that hands the constructor's declaration descriptor to
 * TypeUtilsKt.isTypeAliasParameter and returns false when the constructor has no declaration.
 */
package typeutils

import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

public object TypeAliasParameterCheck : Function1<UnwrappedType, Boolean> {
    override fun invoke(type: UnwrappedType): Boolean {
        val declarationDescriptor = type.constructor.declarationDescriptor
        return declarationDescriptor != null && TypeUtilsKt.isTypeAliasParameter(declarationDescriptor)
    }
}
