/*
 * A () -> Unit callback that does nothing when invoked.
 */
package app.update

object UnitCallbackLambda : () -> Unit {
  override fun invoke() {}
}
