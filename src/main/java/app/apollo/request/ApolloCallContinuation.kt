@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.apollo.request

import com.apollographql.apollo.ApolloCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of the suspending call [ApolloCall.a]: keeps the resumed result and label,
 * then re-enters the call.
 */
class ApolloCallContinuation(
    val apolloCall: ApolloCall<*>,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the resumed value as delivered; a failed result keeps its failure here instead of
        // throwing.
        this.result = result.value
        // Sets the sign bit while keeping the lower bits, so the re-entered call can tell this
        // resumption apart from the saved state.
        label = label or Int.MIN_VALUE
        return apolloCall.a(null, this)
    }
}
