/*
 * Runs one of many unrelated side effects, chosen by the integer kind fixed at construction. These
 * include starting external or internal onboarding flows, opening the help page, presenting the
 * Intercom messenger, sending legacy analytics events, showing the keyboard, handling a back
 * press, setting a shared component flag and showing a small dialog. As a Serializable MNAction it
 * can be held and run later, and every run repeats the same effect because kind never changes.
 * Several kinds do nothing at all.
 */
package app.live.callbacks

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog

import java.io.Serializable

import timber.log.Timber

// Selects which action this instance performs
class DeferredNavigationAction(val kind: Int) : MNAction, Serializable {

    /**
     * Dispatches on kind with a single when, and kinds with an empty branch return without any
     * effect. Any value not matched, including negatives and anything above 28, reaches the else
     * branch, so kind 29 and kind -1 both start internal onboarding completion.
     */
    override fun runThrows() {
        when(kind) {
            0, 1 -> {
            }
            2 -> {
                val navigator = ExternalOnboarding.navigator
                navigator.beginStrategy(
                    ExternalOnboardingStrategy.COMPLETION
                )
            }
            3 -> {
                Timber.d("Entering Network (Completion)...")
                // Logs the same message as the else branch, but it completes the external
                // onboarding flow rather than the internal one.
                ExternalOnboarding.navigator.beginCompletion()
            }
            4 -> {
                UrlUtil.handleUrl(AppConfig.getHelpPageLink())
            }
            5 -> {
                IntercomUtil.client.present()
                // The loading dialog is closed only after the messenger has been asked to present.
                LoadingDialog.close()
            }
            6, 7, 8 -> {
            }
            9 -> {
                InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            }
            10 -> {
                InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            }
            11 -> {
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_add-wallet-link"
                )
            }
            12 -> {
                LegacyAnalytics.sendEvent("clicked add-wallet link on your-settings", "click", "button", "add-wallet")
            }
            13 -> {
                LegacyAnalytics.sendEvent(
                    "clicked disconnect wallet button on your-settings",
                    "click",
                    "button",
                    "disconnect-button"
                )
            }
            14 -> {
                // Unlike kind 4, which passes the help link to UrlUtil, this branch opens the link
                // directly in a browser.
                AppUtil.launchBrowser(AppConfig.getHelpPageLink())
            }
            15 -> {
            }
            16, 17 -> {
                AppUtil.showKeyboard()
            }
            18 -> {
            }
            19 -> {
                FragmentNavigator.handleBackPressed()
            }
            20 -> {
            }
            21, 22 -> {
                AppUtil.showKeyboard()
            }
            23 -> {
                FragmentNavigator.handleBackPressed()
            }
            24 -> {
            }
            25 -> {
                val navigator = InternalOnboarding.navigator
                // Launch is begun on the same navigator before the INTERNAL_GATES strategy starts,
                // while kind 10 starts that strategy without beginning launch.
                navigator.beginLaunch()
                navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            }
            26 -> {
                // Sets a static flag on BaseCompositeComponent that all code reading that class
                // shares, so it is not tied to this instance.
                BaseCompositeComponent.actionInvoked = true
            }
            27 -> {
                SmallDialog { }.show()
            }
            28 -> {
            }
            else -> {
                Timber.d("Entering Network (Completion)...")
                InternalOnboarding.navigator.beginCompletion()
            }
        }
    }
}
