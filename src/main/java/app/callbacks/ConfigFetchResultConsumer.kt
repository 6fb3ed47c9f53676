package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Result of an app configuration fetch: [action] runs when it succeeded, [consumer] gets the
 * failure otherwise; either may be absent. [kind] names the call site (0: SubscriptionRefresher 2).
 */
class ConfigFetchResultConsumer(
    val kind: Int,
    val action: MNAction?,
    val consumer: MNConsumer<Throwable>?,
) : MNConsumer<Boolean>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(value: Boolean) {
        if (value) action?.run() else consumer?.accept(IllegalStateException("The app configuration could not be fetched"))
    }
}
