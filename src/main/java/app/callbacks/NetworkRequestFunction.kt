/*
 * Starts a network or user lookup when invoked with a success callback and an error callback, with
 * mode choosing between a presenter call and a coroutine. Mode 0 wraps each callback in a
 * SwitchingConsumer, pairing the success side with the shared ref and the error side with the
 * shared finished flag, and passes both to NetworkPresenter.getNetwork. Any other mode launches
 * UserFetchCoroutine with the same shared state. invoke always returns Unit.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.actions.SwitchingConsumer

/**
 * Starts a network lookup for the given success and error callbacks; [mode] selects how.
 */
class NetworkRequestFunction(
    private val handler: SubscriptionHandler,
    private val spaceId: Long,
    private val name: String,
    val ref: Ref.ObjectRef<*>?,
    private val finished: AtomicBoolean,
    private val mode: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(value1: Any?, value2: Any?): Any? {
        when (this.mode) {
            0 -> {
                val onSuccess = value1 as Function0<*>
                val onError = value2 as Function1<*, *>
                val consumer = SwitchingConsumer(ref, onSuccess, 7)
                val consumer2 = SwitchingConsumer(finished, onError, 8)

                NetworkPresenter.getNetwork(
                    handler,
                    spaceId,
                    name,
                    consumer,
                    consumer2
                )
            }

            else -> {
                val callback = value1 as Function0<*>
                val action = value2 as Function1<*, *>
                // Launching in the handler's lifecycleScope ties the coroutine to that lifecycle,
                // so it is cancelled when the lifecycle is destroyed.
                handler.lifecycleScope.launch {
                    UserFetchCoroutine(
                        spaceId,
                        name,
                        ref as Ref.ObjectRef<Any?>,
                        callback as () -> Unit,
                        finished,
                        action as (Any?) -> Unit
                    )
                }
            }
        }

        return Unit
    }
}
