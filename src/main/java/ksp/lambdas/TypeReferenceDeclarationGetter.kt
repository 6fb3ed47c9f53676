/*
 * Resolves a type reference and returns the declaration of the resolved type.
 */
package ksp.lambdas

import com.google.devtools.ksp.symbol.KSDeclaration
import com.google.devtools.ksp.symbol.KSTypeReference

object TypeReferenceDeclarationGetter : (KSTypeReference) -> KSDeclaration {
    override fun invoke(p1: KSTypeReference): KSDeclaration = p1.resolve().declaration
}
