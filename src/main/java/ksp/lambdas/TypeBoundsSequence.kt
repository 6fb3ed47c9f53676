/*
 * Resolves a type reference to the class declarations it stands for: a class yields itself, a type
 * alias its actual class, and a type parameter its upper bounds.
 */
package ksp.lambdas

import com.google.devtools.ksp.findActualType
import com.google.devtools.ksp.getTypesUpperBound
import com.google.devtools.ksp.symbol.KSClassDeclaration
import com.google.devtools.ksp.symbol.KSTypeAlias
import com.google.devtools.ksp.symbol.KSTypeParameter
import com.google.devtools.ksp.symbol.KSTypeReference

object TypeBoundsSequence : (KSTypeReference) -> Sequence<KSClassDeclaration> {
    override fun invoke(p1: KSTypeReference): Sequence<KSClassDeclaration> =
        when (val decl = p1.resolve().declaration) {
            is KSClassDeclaration -> sequenceOf(decl)
            is KSTypeAlias -> decl.findActualType().let(::sequenceOf)
            is KSTypeParameter -> decl.getTypesUpperBound()
            else -> error("unhandled type parameter bound, please file a bug at https://github.com/google/ksp/issues/new")
        }
}
