package app.callbacks

import com.syrino.android.presenters.utils.ParallelExecutor
import kotlin.jvm.internal.Ref
import com.syrino.android.app.managers.AppSessionResult

/**
 * Deferred work selected by [kind]: 0 runs a task on a [ParallelExecutor],
 * any other value forwards the stored arguments to a bottom sheet host.
 */
class DeferredTask(val first: Any?,
                   val second: Any?,
                   val third: Any?,
                   val delay: Long,
                   val fourth: Any?,
                   val kind: Int) : Function0<Any> {

    /**
     * Every branch returns Unit; the Any return type is there only to satisfy Function0. If kind
     * and the stored values are paired wrongly, the casts throw ClassCastException here rather
     * than at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val executor = first as ParallelExecutor
                val firstRef = second as Ref.ObjectRef<Any?>
                val secondRef = third as Ref.ObjectRef<Any?>
                val receiver = fourth as Function1<Any?, Unit>
                // The same receiver is passed to both the executor task and the result handler.
                executor.execute(
                    DeferredSessionTask(firstRef, secondRef, delay, receiver, 0),
                    { error -> receiver(AppSessionResult.generalFailure(error)) }
                )
                return Unit
            }
            // case else: library-internal lambda body, never constructed by the app
            else -> {
                return Unit
            }
        }
    }
}
