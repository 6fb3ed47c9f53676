/*
 * Shared singleton () -> Unit whose invocation has no effect.
 */
package app.update

object UnitNoOpLambda : () -> Unit {
  override fun invoke() {}
}
