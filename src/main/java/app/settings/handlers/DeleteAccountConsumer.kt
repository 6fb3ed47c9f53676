/*
 * Drives the account-deletion screen. Mode 0 reacts to a checkbox change by working out again
 * whether the delete button may be enabled. Every other mode marks the tapped button busy and
 * sends the deletion request for the current network. That same button is handed to both the
 * success runnable and the error consumer.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.ui.components.CheckBoxModel

import app.actions.MultiActionRunnable
import app.compose.actions.ModelStateConsumer

import java.io.Serializable

class DeleteAccountConsumer(
    private val fragment: SettingsDeleteAccountFragment,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(item: Any?) {
        when(mode){
            // The item is only cast here; the decision reads the fragment's own checkboxes, not
            // the item that changed.
            0 -> {
                (item as CheckBoxModel)
                // The Apple subscription box only has to be checked when such a subscription is active
                (fragment.deleteButton.model as ButtonModel).markEnabled(fragment.accountDeleteCheckBox.model.isChecked && when(User.current().hasActiveAppleSubscription){
                    true -> fragment.appleSubscriptionCheckBox.model.isChecked
                    // For example, a user with no active Apple subscription, the delete box
                    // checked and the Apple box unchecked: the result is true && true, so the
                    // button is enabled.
                    false -> true
                })
            }
            else -> {
                val button = item as ButtonModel
                button.markBusy()
                // Network.current().id chooses the network the deletion request is sent for; the
                // button is already busy when the call starts.
                NetworkPresenter.deleteAccount(
                    fragment,
                    Network.current().id,
                    MultiActionRunnable(fragment, button, 28),
                    ModelStateConsumer(button, 7)
                )
            }
        }
    }
}
