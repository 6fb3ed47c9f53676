/*
 * Runs one of a fixed set of follow-up actions on the value handed to a single callback entry
 * point, with the integer kind fixed at construction choosing the action. Most kinds cast the
 * value to CommandError and show it in a dialog or a toast, and some close the loading dialog
 * first. Other kinds ignore the value and navigate, start external onboarding or log. The casts
 * are unchecked, so a value of the wrong type for its kind makes acceptThrows throw.
 */
package consumers

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/**
 * Shared callback for various screens; [kind] selects the action run on the received value.
 */
class ActionCallbackConsumer(val kind : Int)
    : MNConsumer<Any?>, Serializable
{
    // Builds the kind 16 instance. The fragment argument is not stored, so that action reads only
    // the current user and network.
    constructor(fragment : WelcomeFragment) : this(16)

    @Throws(Throwable::class)
    override fun acceptThrows(t : Any?)
    {
        // A kind that is not listed falls through to else and does nothing, just like the no-op
        // kinds listed explicitly.
        when (kind)
        {
            // Results that need no handling
            0, 1, 2, 3, 4, 9, 20, 21, 22, 23, 27, 28 -> Unit
            5 ->
            {
                // Kinds 5 and 6 end the loading state before reporting, while kinds 7, 8, 10, 11,
                // 13 and 15 report without touching the dialog.
                LoadingDialog.close()
                DialogUtil.showError(t as CommandError)
            }
            6 ->
            {
                LoadingDialog.close()
                ToastUtil.showError(t as CommandError)
            }
            7, 8, 10 -> DialogUtil.showError(t as CommandError)
            11, 13, 15 -> ToastUtil.showError(t as CommandError)
            12 ->
            {
                // Shows a fixed string resource instead of the error's own message, and logs the
                // value as a Throwable, so any Throwable is accepted here.
                ToastUtil.showError(MNString.fromStringRes(2131953627))
                Timber.e(t as Throwable)
            }
            // Ignores the value and opens the user level screen for the current network.
            14 -> UserLevelFragment.create(Network.current().id).show()
            16 ->
            {
                // The referring user decides the branch: with private chat enabled it opens a pair
                // conversation with them, otherwise it navigates to their profile by id.
                if (User.current().isPrivateChatEnabled(User.current().referredBy))
                {
                    LegacyAnalytics.sendEvent("clicked invitee welcome modal say hello button", "click",
                        "button", "clicked_invitee_welcome_say_hello", Network.current().id)
                    PairConversationDetailFragment.launchForMember(User.current().referredBy)
                }
                else
                {
                    LegacyAnalytics.sendEvent("clicked invitee welcome modal view profile button", "click",
                        "button", "clicked_invitee_welcome_say_hello", Network.current().id)
                    sendNavigationCommand(NavigateToProfile(User.current().referredBy.id))
                }
            }
            17 ->
            {
                LegacyAnalytics.sendEvent("clicked invitee welcome modal dismiss button", "click", "button",
                    "clicked_invitee_welcome_dismiss", Network.current().id)
                // After the dismiss click is logged, the action behaves like a back press.
                FragmentNavigator.handleBackPressed()
            }
            // Kinds 18 and 19 start network sign-up and kind 26 starts sign-in, and all three
            // ignore the value.
            18, 19 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
            // Here the value must be a String, which is passed on as a URL.
            24 -> UrlUtil.handleUrl(t as String)
            // Only logs the error, and nothing is shown to the user.
            25 -> Timber.e(t as CommandError)
            26 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
            else -> Unit
        }
    }
}
