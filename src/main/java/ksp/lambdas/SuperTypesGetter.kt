/*
 * Wraps getAllSuperTypes as a function object so it can be passed to flatMap, as
 * DeclarationSuperTypesGetter does.
 */
package ksp.lambdas

import com.google.devtools.ksp.getAllSuperTypes
import com.google.devtools.ksp.symbol.KSClassDeclaration

object SuperTypesGetter : (KSClassDeclaration) -> Sequence<KSClassDeclaration> {
    override fun invoke(p1: KSClassDeclaration): Sequence<KSClassDeclaration> = p1.getAllSuperTypes()
}
