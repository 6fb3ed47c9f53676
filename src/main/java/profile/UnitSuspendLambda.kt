/*
 * A suspend function that does nothing and returns Unit without suspending.
 */
package profile

class UnitSuspendLambda : suspend () -> Unit {

    override suspend operator fun invoke() = Unit
}
