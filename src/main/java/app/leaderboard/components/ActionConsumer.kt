/*
 * Turns a numeric kind into one fixed reaction to a callback result, so a single serializable
 * class can serve many success and error paths in the app. acceptThrows casts the incoming value
 * to the type its kind expects, performs any side effects for that kind (logging, dialogs, toasts,
 * repository updates, navigation) and runs the wrapped action. The action is started either
 * through MNCallback.safeInvoke or by calling run() directly, depending on the kind. Because the
 * kind is fixed at construction, one instance always takes the same branch.
 */
package app.leaderboard.components

import android.view.animation.Animation
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Holds no state beyond its constructor arguments, so repeated accept calls repeat the same branch
 * and side effects.
 */
class ActionConsumer(
    // Selects which of the action callbacks this instance performs.
    @JvmField val kind: Int,
    @JvmField val action: MNAction,
) : MNConsumer<Any?>, Serializable {
    /**
     * The suppression covers the generic ListData cast in kind 5, where only the outer type is
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any?) {
        // Each cast is the only type check: a value of another type, or a null cast to a non-null
        // type, throws before any side effect of that branch runs.
        when (kind) {
            // Kinds 0, 2 and 3 accept the same input type and do the same thing.
            0 -> {
                o as IconGutterModel
                MNCallback.safeInvoke(action)
            }
            1 -> {
                o as TextGutterModel
                MNCallback.safeInvoke(action)
            }
            2 -> {
                o as IconGutterModel
                MNCallback.safeInvoke(action)
            }
            3 -> {
                o as IconGutterModel
                MNCallback.safeInvoke(action)
            }
            // Steps run in a fixed order: loading dialogs close, the intermediate network is reset
            // to the previous one, network sign-in begins, and only then the action runs.
            4 -> {
                o as AppSessionResult
                AppUtil.closeGlobalLoadingDialogs()
                AppSession.intermediateNetwork = AppSession.previousNetwork
                ExternalOnboarding.navigator.beginNetworkSignIn()
                MNCallback.safeInvoke(action)
            }
            5 -> {
                // Element types are not checked here; an item that is not IndicatorData fails when
                // the loop reads it. An empty list skips the loop and only runs the action.
                val o = o as ListData<IndicatorData>
                for (indicator in o.items) {
                    IndicatorsRepository.updateIndicators(indicator)
                }
                action.run()
            }
            // Here the action runs before the error dialog is shown, whereas kind 9 runs it before
            // a toast.
            6 -> {
                o as CommandError
                Timber.w("Could not refresh network: %s", o.message)
                MNCallback.safeInvoke(action)
                DialogUtil.showError(o)
            }
            7 -> {
                o as CommandError
                action.run()
            }
            8 -> {
                o as Animation
                MNCallback.safeInvoke(action)
            }
            9 -> {
                o as CommandError
                action.run()
                ToastUtil.showError(o)
            }
            // Kinds 10 to 14 differ only in the logged text and in whether the action is started
            // through safeInvoke or run().
            10 -> {
                o as CommandError
                Timber.w("Failed to archive conversation: " + o.message)
                MNCallback.safeInvoke(action)
            }
            11 -> {
                o as CommandError
                Timber.w("Failed to unbookmark conversation: " + o.message)
                MNCallback.safeInvoke(action)
            }
            12 -> {
                o as CommandError
                Timber.w("Failed to mute conversation: " + o.message)
                MNCallback.safeInvoke(action)
            }
            13 -> {
                o as CommandError
                Timber.w("Failed to mark conversation as read: " + o.message)
                action.run()
            }
            14 -> {
                o as CommandError
                Timber.w("Failed to bookmark conversation: " + o.message)
                MNCallback.safeInvoke(action)
            }
            // The logged text is fixed and does not include the error's message.
            15 -> {
                o as CommandError
                Timber.w("Some errors may have occurred during fetching relevant data. See logs.")
                MNCallback.safeInvoke(action)
            }
            // Kinds 16 and 18 start the action first, then log the message at debug level and show
            // the error dialog.
            16 -> {
                o as CommandError
                MNCallback.safeInvoke(action)
                Timber.d("Could not cancel subscription: %s", o.message)
                DialogUtil.showError(o)
            }
            // After the action, a default toast with a fixed string resource is shown and a back
            // press is handled, leaving the current screen.
            17 -> {
                val o = o as PurchasedBundleData
                MNCallback.safeInvoke(action)
                ToastUtil.showDefault(2131954160)
                FragmentNavigator.handleBackPressed()
            }
            18 -> {
                val o = o as CommandError
                MNCallback.safeInvoke(action)
                Timber.d("Could not fetch bundle: %s", o.message)
                DialogUtil.showError(o)
            }
            // The value is only type-checked and then ignored.
            19 -> {
                o as PostData
                action.run()
            }
            // Kinds 20 to 28 and any unknown kind perform no cast, so they accept any value,
            // including null.
            20 -> {
                action.run()
            }
            21 -> {
                action.run()
            }
            22 -> {
                action.run()
            }
            23 -> {
                action.run()
            }
            // Kind 24 is the only one in this range that uses safeInvoke instead of run().
            24 -> {
                MNCallback.safeInvoke(action)
            }
            25 -> {
                action.run()
            }
            26 -> {
                action.run()
            }
            27 -> {
                action.run()
            }
            28 -> {
                action.run()
            }
            else -> {
                action.run()
            }
        }
    }
}
