/*
 * Cancels a purchased bundle in two stages, chosen by kind. Kind 0 signs the user out when the
 * bundle is external and trialing or past due. Otherwise it asks PaymentController to run a new
 * instance of this class with kind 1. Kind 1 turns away trialing or past-due subscriptions with a
 * toast and a return to the root. Otherwise it fetches the purchased bundle, and ActionConsumer
 * wrappers around action report success and failure.
 */
package app.settings.handlers

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.models.utils.ToastUtil
import app.leaderboard.components.ActionConsumer
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Steps of cancelling a purchased bundle from [SettingsCancelFragment].
 */
class BundleCancelAction(val data: PurchasedBundleData, val fragment: SettingsCancelFragment, val action: MNAction, val kind: Int) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        when (kind) {
            0 -> {
                if (data.isExternalBundle && data.isTrialingSubscriptionOrPastDue()) {
                    // SettingsToggleHandler kind 25 receives the Boolean outcome of the sign-out
                    // and shows the no-permission toast only when it is true.
                    App.signOut(fragment, SettingsToggleHandler(25))
                }
                else {
                    // The same data, fragment and action go to the second stage, so it works on
                    // the same bundle and reports to the same action.
                    PaymentController.onBundleBuyOrCancel(BundleCancelAction(data, fragment, action, 1))
                }
            }
            else -> {
                // Unlike kind 0, this check does not require an external bundle, so any trialing
                // or past-due subscription stops here.
                if (data.isTrialingSubscription() || data.subscription.isPastDue()) {
                    ToastUtil.showDefault(R.string.you_do_not_have_permissions)
                    // navigateToRoot runs in the fragment's lifecycleScope. The return then skips
                    // the bundle fetch.
                    fragment.lifecycleScope.launch { navigateToRoot(fragment) }
                    return
                }
                NetworkPresenter.getPurchasedBundle(fragment, data.id, ActionConsumer(17, action), ActionConsumer(18, action))
            }
        }
    }

}
