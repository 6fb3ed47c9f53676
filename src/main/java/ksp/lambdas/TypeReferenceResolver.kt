/*
 * Resolves a type reference to its KSType, as a function object.
 */
package ksp.lambdas

import com.google.devtools.ksp.symbol.KSType
import com.google.devtools.ksp.symbol.KSTypeReference

object TypeReferenceResolver : (KSTypeReference) -> KSType {
    override fun invoke(p1: KSTypeReference): KSType = p1.resolve()
}
