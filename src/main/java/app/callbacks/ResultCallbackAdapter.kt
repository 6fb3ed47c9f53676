/*
 * Forwards an untyped result to a stored consumer, with kind choosing how. An error is logged and
 * passed through MNCallback.safeInvoke, a String or List is forwarded as it is, and any other kind
 * sends an empty list and ignores the input.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

import timber.log.Timber

class ResultCallbackAdapter(private val kind: Int, private val consumer: MNConsumer<Any?>) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                Timber.d("Facebook Authorization Failed")
                val error = p1 as CommandError
                MNCallback.safeInvoke(consumer, error)
            }
            1 -> consumer.accept(p1 as String)
            2 -> consumer.accept(p1 as List<*>)
            else -> consumer.accept(ArrayList<String>())
        }
    }
}
