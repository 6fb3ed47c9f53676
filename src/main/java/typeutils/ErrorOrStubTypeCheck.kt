/*
 * Predicate that returns true when an unwrapped type is a builder-inference stub, has a
 * type-variable constructor, or is an error type.
 */
package typeutils

import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker

object ErrorOrStubTypeCheck : Function1<UnwrappedType, Boolean> {
    override fun invoke(type: UnwrappedType): Boolean {
        // The checks run left to right and stop at the first match, so isError is reached only
        // when the first two fail.
        return type is StubTypeForBuilderInference || type.constructor is TypeVariableTypeConstructorMarker || KotlinTypeKt.isError(type)
    }
}
