/*
 * Handles the two clickable parts of a ConfirmWalletComposite. Kind 0 opens the product list popup
 * for the composite's bundle and plan, and any other kind runs the model's
 * see-other-buying-options handler. The composite must hold its bundle and model before a click
 * arrives.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.ui.components.text.TextModel
import java.io.Serializable

/** Click handlers of [ConfirmWalletComposite]; [kind] selects which one this instance is. */
class ConfirmWalletConsumer(
    val composite: ConfirmWalletComposite,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(view: Any?) {
        with(composite) {
            when (kind) {
                0 -> {
                    // The cast makes kind 0 accept only a TextModel; any other element throws
                    // ClassCastException before navigation.
                    val view = view as TextModel
                    FragmentNavigator.showFragment(ProductListPopup.forBundle(bundle, model.plan))
                }
                else -> {
                    val view = view as ButtonModel
                    // The handler is nullable, so without one the click has no effect.
                    model.onSeeOtherBuyingOptionsClickHandler?.run()
                }
            }
        }
    }
}
