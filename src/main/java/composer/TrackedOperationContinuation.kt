/*
 * Holds the state of a suspended trackedOperation call, namely its result, resume label and two
 * argument slots, and re-enters the session when resumed.
 */
package composer

import com.syrino.android.features.content.shared.data.composer.BusyReason
import com.syrino.android.features.content.shared.data.composer.ComposerSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for [ComposerSession.trackedOperation].
 */
class TrackedOperationContinuation(
    private val session: ComposerSession,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label: Int = 0
    var operationArg: Any? = null
    var reasonArg: BusyReason? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit keeps the low bits but makes label negative, so label 2 becomes
        // Int.MIN_VALUE + 2.
        this.label = this.label or Int.MIN_VALUE
        // Both arguments are passed as null, and operationArg and reasonArg are the slots this
        // object offers for carrying them.
        return session.trackedOperation(null, null, this)
    }
}
