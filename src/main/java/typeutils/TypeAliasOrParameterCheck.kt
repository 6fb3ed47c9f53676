/*
 * Predicate that is true when the type's constructor is declared by either a type alias or a type
 * parameter.
 */
package typeutils

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

public object TypeAliasOrParameterCheck : Function1<UnwrappedType, Boolean> {
    override fun invoke(type: UnwrappedType): Boolean {
        val declarationDescriptor = type.constructor.declarationDescriptor
        // The null check short-circuits, so a constructor with no declaration descriptor yields
        // false rather than reaching the type tests.
        return declarationDescriptor != null && (declarationDescriptor is TypeAliasDescriptor || declarationDescriptor is TypeParameterDescriptor)
    }
}
