/*
 * Function object that reports whether an unwrapped type is captured, using the reflection
 * library's isCaptured check.
 */
package typeutils2

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object CapturedTypeCheck : (UnwrappedType) -> Boolean {
  override fun invoke(type: UnwrappedType): Boolean {
    return CapturedTypeConstructorKt.isCaptured(type)
  }
}
