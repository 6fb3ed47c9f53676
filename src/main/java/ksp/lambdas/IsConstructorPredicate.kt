/*
 * Tells whether a function declaration is a constructor, packaged as a reusable function object.
 */
package ksp.lambdas

import com.google.devtools.ksp.isConstructor
import com.google.devtools.ksp.symbol.KSFunctionDeclaration

object IsConstructorPredicate : (KSFunctionDeclaration) -> Boolean {
    override fun invoke(p1: KSFunctionDeclaration): Boolean = p1.isConstructor()
}
