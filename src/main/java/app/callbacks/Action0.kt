package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Consumer that ignores the value it gets and goes on to [next]; [kind] 3 follows the customer
 * data fetch.
 */
class Action0(val kind: Int, val next: MNAction?) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(value: Any?) {
        MNCallback.safeInvoke(next)
    }
}
