/*
 * Starts either a user-data fetch or a collections fetch for the current network and reports the
 * outcome to consumer. Mode 0 checks for a stored user token. With a token it launches
 * UserDataFetchCoroutine with a SessionCallbackDispatcher wrapping the consumer; without one it
 * sets session state 11 and reports an invalid session. Other modes call fetchSolmeBexCollections
 * with a BootActionTask for results and a SessionCallbackDispatcher for errors.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.UserDataFetchCoroutine
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

class UserDataFetchAction(
    private val handler: SubscriptionHandler?,
    private val consumer: MNConsumer<Any?>,
    private val mode: Int
) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        when (this.mode) {
            0 -> {
                val hasToken = AppSession.hasUserToken(AppSession.currentNetwork.id)
                val responseConsumer = consumer

                if (hasToken) {
                    val resultAction = SessionCallbackDispatcher(5, responseConsumer)
                    val token = AppSession.getUserToken(AppSession.currentNetwork.id)
                    Timber.d("Fetching User Data with User Token (Network: ${AppSession.currentNetwork.id})")

                    // A null handler falls back to the navigator's SubscriptionHandler, so the
                    // coroutine still gets a lifecycle scope to run in.
                    val handler = handler ?: FragmentNavigator.getSubscriptionHandler()
                    handler.lifecycleScope.launch(block = UserDataFetchCoroutine(token, resultAction, handler))
                } else {
                    Timber.d("No user token exists for the current network.")

                    // The state change happens before the consumer is told, so the consumer runs
                    // after the session has already moved to the new state.
                    AppSession.changeState(11)

                    MNCallback.safeInvoke(responseConsumer, AppSessionResult.invalidSession())
                }
            }
            else -> {
                val network: Network = AppSession.currentNetwork
                val collectionsConsumer: BootActionTask = BootActionTask(6, consumer)
                val errorConsumer = SessionCallbackDispatcher(4, consumer)
                network.fetchSolmeBexCollections(this.handler, collectionsConsumer, errorConsumer)
            }
        }
    }
}
