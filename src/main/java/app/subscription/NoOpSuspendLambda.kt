package app.subscription

/**
 * Suspend lambda that does nothing and returns null on each call.
 */
internal class NoOpSuspendLambda : suspend () -> Any? {
    override suspend fun invoke(): Any? = null
}
