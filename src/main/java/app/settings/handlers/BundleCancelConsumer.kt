/*
 * Handles a tap that cancels a purchased bundle, with the mode fixed at construction choosing
 * which button model type the tapped item is. Both branches wrap the tapped model in a callback
 * and start NetworkPresenter.cancelBundle for the bundle's id. The same callback object goes to
 * both the success action and the failure consumer, so either outcome reaches the same button.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.LegacyButtonModel

import app.dispatch5.BusyCallback
import app.leaderboard.components.ActionConsumer

import java.io.Serializable

class BundleCancelConsumer(
    private val fragment: SettingsCancelFragment,
    private val bundleData: PurchasedBundleData,
    private val mode: Int
): MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        // Mode 0 expects a LegacyButtonModel and every other mode a ButtonModel; any other item
        // type makes the cast throw ClassCastException.
        when (mode) {
            0 -> {
                val model: LegacyButtonModel = item as LegacyButtonModel
                // The button is marked busy before the request starts, so it shows as busy while
                // the cancellation is in flight.
                model.markBusy()
                val callback = BusyCallback(model, 1)
                // The fragment, the bundle and the callback are passed in together, so the success
                // action can act on both the fragment and the button.
                NetworkPresenter.cancelBundle(
                    fragment,
                    bundleData.id,
                    BundleCancelAction(bundleData, fragment, callback, 0),
                    ActionConsumer(16, callback)
                )
            }
            else -> {
                val model: ButtonModel = item as ButtonModel
                val callback = ButtonModelCallback(model, 0)
                NetworkPresenter.cancelBundle(
                    fragment,
                    bundleData.id,
                    BundleCancelAction(bundleData, fragment, callback, 0),
                    ActionConsumer(16, callback)
                )
            }
        }
    }
}
