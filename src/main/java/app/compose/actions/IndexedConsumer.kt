/*
 * Runs a button's account action: it marks the button busy, then starts either account deletion or
 * sign-out, passing ModelStateConsumer callbacks that later reset the button.
 */
package app.compose.actions

import app.actions.MultiActionRunnable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

// Button action: index 0 deletes the account, any other index signs out.
class IndexedConsumer(subscriptionHandler: SubscriptionHandler, val index: Int) : MNConsumer<Any?>, Serializable {

    val subscriptionHandler = subscriptionHandler

    override fun acceptThrows(o: Any?) {
        // The input must be a ButtonModel; anything else makes this cast throw ClassCastException.
        val model = o as ButtonModel

        when (index) {
            0 -> {
                model.markBusy(true)
                // Deletion targets the current network's id. ModelStateConsumer index 0 casts its
                // input to CommandError, clears busy, logs and shows an error dialog.
                NetworkPresenter.deleteAccount(
                    subscriptionHandler,
                    Network.current().id,
                    MultiActionRunnable(subscriptionHandler, model, 5),
                    ModelStateConsumer(model, 0)
                )
            }
            else -> {
                model.markBusy()
                // ModelStateConsumer index 12 only marks the button idle.
                App.signOut(subscriptionHandler, ModelStateConsumer(model, 12))
            }
        }

    }

}
