/*
 * Supplies values and finishing steps for the strict privacy popup, chosen by branch. Branches 0
 * to 2 return a value: the popup type read from the "type" argument, whether strict privacy
 * applies, and which flow type to use. Branches 1 and 2 both decide by popup.popupType and, for
 * sessions and two-step sign-in, by the current user's data. Branch 3 and above perform side
 * effects, allow the popup to navigate, force-dismiss any showing full-screen container dialog and
 * return Unit.
 */
package app.settings.handlers

import android.content.Intent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PrivacyVersionRequired
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * Values and finishing actions of the strict privacy popup: branch 0 gives the popup type,
 * branch 1 whether strict privacy applies, branch 2 the flow type, branch 3 finishes with an
 * accepted terms result, any other branch completes the external onboarding.
 */
class PopupStateProvider(
    val popup: StrictPrivacyPopup,
    val branch: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (branch) {
            0 -> {
                val comp = StrictPrivacyPopup.Companion
                // SESSION is passed alongside the "type" key for the lookup.
                return popup.getArgumentSafe("type", StrictPrivacyPopup.PopupType.SESSION)
            }
            1 -> {
                val comp = StrictPrivacyPopup.Companion
                // The when lists all three PopupType values as an expression, so a new type must
                // be added here and in branch 2. Account creation reads the app-wide config, while
                // the other two types compare the user's required privacy version with STRICT.
                return when (popup.popupType) {
                    StrictPrivacyPopup.PopupType.ACCOUNT_CREATION ->
                        AppConfig.hasStrictPrivacy()
                    StrictPrivacyPopup.PopupType.SESSION, StrictPrivacyPopup.PopupType.TWO_STEP_SIGN_IN ->
                        User.current().privacyVersionRequired == PrivacyVersionRequired.STRICT
                }
            }
            2 -> {
                val comp = StrictPrivacyPopup.Companion
                return when (popup.popupType) {
                    StrictPrivacyPopup.PopupType.ACCOUNT_CREATION -> StrictPrivacyPopup.FlowType.CONFIRM
                    // Checks run in order: a user with pending imported subscriptions gets
                    // MIGRATION even if needsRegistration is also true, registration alone gives
                    // CLAIM, and neither gives CONFIRM.
                    StrictPrivacyPopup.PopupType.SESSION, StrictPrivacyPopup.PopupType.TWO_STEP_SIGN_IN ->
                        if (User.current().hasPendingImportedSubscriptions) StrictPrivacyPopup.FlowType.MIGRATION
                        else if (User.current().needsRegistration) StrictPrivacyPopup.FlowType.CLAIM
                        else StrictPrivacyPopup.FlowType.CONFIRM
                }
            }
            3 -> {
                val comp = StrictPrivacyPopup.Companion
                // The return intent carries "Key::accepted_tos" = true and is set before the
                // dialog is dismissed.
                FragmentNavigator.setReturnIntent(Intent().putExtra("Key::accepted_tos", true))
                popup.setCanNavigate(true)
                FullScreenContainerDialog.forceDismissIfShowing()
            }
            else -> {
                val comp = StrictPrivacyPopup.Companion
                // Unlike branch 3, no return intent is set; instead external onboarding starts its
                // COMPLETION strategy.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                popup.setCanNavigate(true)
                FullScreenContainerDialog.forceDismissIfShowing()
            }
        }
        // Only branch 3 and above reach this line; the value branches return earlier.
        return Unit
    }
}
