/*
 * Handles the two buttons of the migration authorization popup, and the clicked ButtonModel
 * arrives as data. Kind 0 opens a SmallDialog whose composable content is built from the popup.
 * Any other kind marks the button busy and sends one of two network requests, chosen by the
 * popup's useAlternateCopy state. Each request reports back through ModelStateConsumer instances
 * bound to that same button.
 */
package app.settings.handlers

import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.actions.ModelStateConsumer
import bravenex.ComposeLambda
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable

/**
 * Button handlers of [MigrationAuthorizationPopup].
 */
class MigrationPopupHandler(val popup: MigrationAuthorizationPopup, val kind: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        when (kind) {
            0 -> {
                val model = data as ButtonModel
                SmallDialog(content = composableLambdaInstance(1739926752, true, ComposeLambda(popup, 23))).show()
            }
            else -> {
                val model = data as ButtonModel
                // The button is marked busy before the request. Both callbacks hold this model, so
                // whichever one runs gets the same button.
                model.markBusy()
                // useAlternateCopy.value is cast to Boolean, so a non-Boolean value throws
                // ClassCastException before any request is sent.
                if (popup.useAlternateCopy.value as Boolean) {
                    NetworkPresenter.finalizeImportedSubscriptions(popup, onSuccess = ModelStateConsumer(model, 3), onError = ModelStateConsumer(model, 4))
                }
                else {
                    NetworkPresenter.sendImportedSubscriptionsVerificationEmail(popup, ModelStateConsumer(model, 5), ModelStateConsumer(model, 6))
                }
            }
        }
    }

}
