/*
 * Turns a two-argument callback into a refresh request bound to a SubscriptionHandler. The first
 * argument is the success action and the second is the error consumer, and the selector picks what
 * gets refreshed: network collections, the user, app config or the current space. Selectors 0, 3
 * and the default need both callbacks to be non-null, while 1, 2 and 4 pass them on even if they
 * are null.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class SubscriptionRefresher(val handler: SubscriptionHandler, val selector: Int) : MNBiConsumer<Any?, Any?>, Serializable {
	override fun accept(t: Any?, u: Any?) {
		val action = t as MNAction?
		val consumer = u as MNConsumer<Throwable>?
		when(selector) {
			0 -> Network.current().fetchSolmeBexCollections(this.handler, action!!, consumer!!)
			1 -> User.current().refresh(this.handler, onSuccess = action, onError = consumer)
			// Both callbacks are wrapped in one ConfigFetchResultConsumer tagged 0 rather than
			// passed separately.
			2 -> AppConfig.fetch(this.handler, ConfigFetchResultConsumer(0, action, consumer))
			3 -> {
				val space: Space = Network.current()
				space.refresh(this.handler, action!!, consumer!!)
			}
			// Same user refresh as selector 1, but with true as an extra positional argument.
			4 -> User.current().refresh(this.handler, true, action, consumer)
			else -> {
				val space: Space = Network.current()
				space.refresh(this.handler, action!!, consumer!!)
			}
		}
	}
}
