/*
 * Maps a declaration to its class supertypes: a class directly, a type alias through its actual
 * class, and a type parameter through each upper bound's supertypes.
 */
package ksp.lambdas

import com.google.devtools.ksp.findActualType
import com.google.devtools.ksp.getAllSuperTypes
import com.google.devtools.ksp.getTypesUpperBound
import com.google.devtools.ksp.symbol.KSClassDeclaration
import com.google.devtools.ksp.symbol.KSDeclaration
import com.google.devtools.ksp.symbol.KSTypeAlias
import com.google.devtools.ksp.symbol.KSTypeParameter

object DeclarationSuperTypesGetter : (KSDeclaration) -> Sequence<KSClassDeclaration> {
    override fun invoke(p1: KSDeclaration): Sequence<KSClassDeclaration> =
        when (p1) {
            is KSClassDeclaration -> p1.getAllSuperTypes()
            is KSTypeAlias -> p1.findActualType().getAllSuperTypes()
            is KSTypeParameter -> p1.getTypesUpperBound().flatMap(SuperTypesGetter)
            else -> error("unhandled super type kind, please file a bug at https://github.com/google/ksp/issues/new")
        }
}
