/*
 * A serializable callback that runs one navigation or UI step, chosen by an integer action code
 * set at construction, so a single class can be passed as the follow-up to many operations.
 * runThrows switches on that code. Depending on the code, it closes the loading dialog, opens
 * profile editing or saved posts, starts an onboarding strategy on ExternalOnboarding.navigator,
 * sends an analytics event, does nothing, or, for any unlisted code, continues back navigation.
 * The nested BackToRoot object does not depend on the action code; it clears the main activity's
 * fragment back stack on its own.
 */
package app.adapters

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

class NavigationAction(pActionId: Int) : MNAction, Serializable
{

    // Codes 0 through 28 each have a branch; any other value takes the else branch.
    val action: Int = pActionId

    /** Returns the main fragment stack to its root: every back-stack entry is popped. */
    object BackToRoot
    {
        fun advance()
        {
            // The immediate variant pops synchronously, so the stack is already empty when advance
            // returns.
            MBApplication.mainActivity.supportFragmentManager
                .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    // The first argument is ignored.
    constructor(pOwner: Any?, pActionId: Int) : this(pActionId)

    override fun runThrows()
    {
        when (action)
        {
            // Handle back on the view fragment.
            0 -> FragmentNavigator.handleBackPressed()

            // The avatar was saved; close the fragment.
            1 ->
            {
                Timber.d("New Avatar Saved to Server!")
                // The dialog is closed before navigating back; this pairs with the dark loading
                // dialog that CameraEventConsumer code 5 shows before commitChanges.
                LoadingDialog.close()
                FragmentNavigator.handleBackPressed()
            }

            // Edit the profile at the location picker.
            2, 3 -> ProfileEditFragment.create(ProfileEditScrollTarget.LocationPicker).show()

            // The bundle card flows close their loading dialog.
            4, 5, 6, 7 -> LoadingDialog.close()

            // Codes 8 and 12 send the same NavigateToProfile command.
            8 -> sendNavigationCommand(NavigateToProfile())

            // Callbacks that do nothing.
            9, 10, 18, 19, 20, 21, 24, 26 ->
            {
            }

            // Edit the profile at the network's primary custom field.
            11, 13 -> ProfileEditFragment.create(
                ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)).show()

            12 -> sendNavigationCommand(NavigateToProfile())

            // Codes 14, 16 and 17 start a strategy without naming a start screen, unlike code 15,
            // which always starts at PLAN_SELECTION.
            14 -> ExternalOnboarding.navigator
                .beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)

            // Switch bundles: start plan selection with the strategy matching the space's gating.
            15 ->
            {
                val onboarding = ExternalOnboarding
                // Both flags are set before beginStrategy is called, whichever strategy is then
                // chosen.
                onboarding.userCredentials.isDirectJoin = false
                AppSession.membershipStatus.isSwitchingBundles = true
                // The gating is read from Network.intermediate(true), not from Network.current(),
                // which other codes use.
                val space = Network.intermediate(true)
                // The four conditions cover every combination of the two booleans, so exactly one
                // strategy starts. For example, a gated space that is not joinable begins
                // ACCESSGATED_NONJOINABLE_SIGN_UP at PLAN_SELECTION.
                if (space.isAccessGated && space.isJoinable)
                {
                    onboarding.navigator.beginStrategy(
                        ExternalOnboardingStrategy.ACCESSGATED_JOINABLE_SIGN_UP,
                        ExternalOnboardingScreen.PLAN_SELECTION)
                }
                else if (space.isAccessGated && !space.isJoinable)
                {
                    onboarding.navigator.beginStrategy(
                        ExternalOnboardingStrategy.ACCESSGATED_NONJOINABLE_SIGN_UP,
                        ExternalOnboardingScreen.PLAN_SELECTION)
                }
                else if (!space.isAccessGated && space.isJoinable)
                {
                    onboarding.navigator.beginStrategy(
                        ExternalOnboardingStrategy.NONACCESSGATED_JOINABLE_SIGN_UP,
                        ExternalOnboardingScreen.PLAN_SELECTION)
                }
                else if (!space.isAccessGated && !space.isJoinable)
                {
                    onboarding.navigator.beginStrategy(
                        ExternalOnboardingStrategy.NONACCESSGATED_NONJOINABLE_SIGN_UP,
                        ExternalOnboardingScreen.PLAN_SELECTION)
                }
            }

            16 -> ExternalOnboarding.navigator
                .beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)

            17 -> ExternalOnboarding.navigator
                .beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)

            // Code 22 only closes the dialog; code 23 also shows a neutral toast afterwards.
            22 -> LoadingDialog.close()

            23 ->
            {
                LoadingDialog.close()
                ToastUtil.showNeutral(2131952224)
            }

            // The current network's id is passed twice: once as a string and once as its own
            // value.
            25 -> LegacyAnalytics.sendSharedEvent(
                "shared from invite accepted popup",
                "create",
                "space",
                Network.current().id.toString(),
                "referral link",
                Network.current().id)

            27 -> SavedPostsFragment.create().show()

            // Shows a SmallDialog whose content lambda is empty.
            28 -> SmallDialog(content = {}).show()

            // Continue the navigation held back by the back handler.
            else ->
            {
                Timber.d("Back Handler Callback Invoked. Continuing Navigation...")
                // This calls navigateBack, not the handleBackPressed used by codes 0 and 1.
                FragmentNavigator.navigateBack()
            }
        }
    }

}
