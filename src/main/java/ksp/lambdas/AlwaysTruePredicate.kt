/*
 * A two-node predicate that accepts every pair, even a null first node.
 */
package ksp.lambdas

import com.google.devtools.ksp.symbol.KSNode

object AlwaysTruePredicate : (KSNode?, KSNode) -> Boolean {
    override fun invoke(p1: KSNode?, p2: KSNode): Boolean = true
}
