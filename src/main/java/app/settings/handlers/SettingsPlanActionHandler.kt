/*
 * Runs a plan button's action in two steps. Branch 0 passes PaymentController.onBundleBuyOrCancel
 * a new instance with branch 1 as its follow-up. Branch 1 then reloads the purchased bundle for
 * the fragment's bundle id, sending success to FeatureCallbackDispatcher with 29 and failure to
 * LegacyButtonErrorCallback.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import app.callbacks.dispatch.FeatureCallbackDispatcher
import java.io.Serializable

class SettingsPlanActionHandler(
    val fragment: SettingsPlanFragment,
    val model: LegacyButtonModel,
    val branch: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (branch) {
            0 -> {
                PaymentController.onBundleBuyOrCancel(SettingsPlanActionHandler(fragment, model, 1))
            }
            else -> {
                // The bundle id is read when this runs, not when the instance was built.
                val bundleId = fragment.bundle.id
                NetworkPresenter.getPurchasedBundle(
                    fragment,
                    bundleId,
                    FeatureCallbackDispatcher(fragment, model, 29),
                    LegacyButtonErrorCallback(fragment, model)
                )
            }
        }
    }
}
