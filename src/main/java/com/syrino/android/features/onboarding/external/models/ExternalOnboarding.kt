/*
 * This object is the process-wide holder of external onboarding state: the user's entered
 * credentials, the network being registered, request-access data and the strategy navigator. clear
 * resets all of them together with the membership status and the one-shot deep-link flag, so a new
 * onboarding run starts from nothing. Invite request updates either go to the host-approval
 * consumer or re-diagnose membership status and restart the membership status flow. The remaining
 * helpers gate sign-up behind the strict-privacy popup, show blocking dialogs that start a
 * strategy when dismissed, create a network from the collected credentials and registration, and
 * replay a deferred deep link once per session.
 */
package com.syrino.android.features.onboarding.external.models

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.adapters.ActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import timber.log.Timber

object ExternalOnboarding {
    @Deprecated("As of Plans and Privacy project, all Private networks and spaces will be migrated to Paid, and as such no longer exist as a concept. Once this migration takes place all private-related wiring and strategies should be removed.")
    val requestAccess = ExternalRequestAccess()
    /**
     * This is the same instance for the whole process and is cleared in place. createNetwork sends
     * it, and isUserAvatarPresent reads it for CREATE_NETWORK.
     */
    val userCredentials = ExternalUserCredentials()
    /**
     * clear replaces this with a fresh instance instead of clearing it, so callers should read it
     * through this property and not keep a reference across a clear.
     */
    var networkRegistration = ExternalNetworkRegistration()
        private set
    val navigator = ExternalOnboardingNavigator()
    /**
     * Passes no subscription handler, so the membership status refresh it may start is not tied to
     * any screen's subscriptions.
     */
    val onInviteRequestAccepted = MNConsumer<InviteRequestUpdateData> {
        updateRequestAccessForUser(it, null)
    }
    /**
     * Set by handleDeferredIntentOrDeepLinkForSingleTenant and reset only by clear, so a deferred
     * deep link is replayed at most once per onboarding run.
     */
    private var deepLinkHandled = false

    @JvmStatic
    fun clear() {
        Timber.d("Cleaning Up Onboarding Data...")
        deepLinkHandled = false
        userCredentials.clear()
        networkRegistration = ExternalNetworkRegistration()
        navigator.clearStrategyStack()
        requestAccess.clear()
        // Membership status is cleared here too, so a later diagnose starts without answers left
        // over from the previous run.
        AppSession.membershipStatus.clear()
    }

    //
    // Flow
    //

    @JvmStatic
    val isActive: Boolean
        get() = FragmentNavigator.isShowingFragment(ExternalOnboardingContainerFragment::class.java) || navigator.hasStrategy()

    /**
     * An invite request was answered. An approval goes on through the host-approval handler
     * (ActionConsumer 18): its dialog, then onboarding's completion into the network. Otherwise the
     * membership status is worked out again, and the membership status flow shows the user what is
     * left to do.
     */
    fun updateRequestAccessForUser(data: InviteRequestUpdateData, handler: SubscriptionHandler?) {
        // Returning the accept call's result ends the method, so host approvals never reach the
        // diagnose below.
        if (data.isPrivateHostApproval() || data.isPaidHostApproval()) return ActionConsumer(18).accept(data)
        Timber.d("Invite request ${data.status}, refreshing the membership status...")
        // Only a successful diagnose starts the membership status flow. A failure is just logged,
        // and the user sees no change.
        AppSession.membershipStatus.diagnose(
            handler,
            { navigator.beginMembershipStatus() },
            { error -> Timber.e("Membership status refresh failed: ${error.message}") }
        )
    }

    fun checkStrictPrivacy(onSuccess: MNAction, onError: MNAction) {
        // Without strict privacy, or when the prime strategy is not a sign-up, onSuccess runs at
        // once and synchronously, and no popup is shown.
        if (!AppConfig.hasStrictPrivacy() || !navigator.currentPrimeStrategyType.isSignUpStrategy) {
            onSuccess.run()
            return
        }
        val popup = StrictPrivacyPopup.create(StrictPrivacyPopup.PopupType.ACCOUNT_CREATION)
        // Exactly one callback runs, when the popup is dismissed. Dismissing without ever
        // accepting counts as an error.
        FragmentNavigator.showFragment(
            popup,
            dismissListener = { _ ->
                if (popup.acceptedOnce) onSuccess.run() else onError.run()
            }
        )
    }

    //
    // Network
    //

    fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = isActive &&
        navigator.currentStrategy.shouldDeferDeepLink(deepLinkContext)

    /** Steps back within the current onboarding strategy (ending it when it has no earlier screen). */
    fun goBack() = navigator.currentStrategy.goBack()

    /**
     * Opens the intermediate network's sign-up, where the member picks how to create the account.
     */
    fun showSignUpOptions() = navigator.beginNetworkSignUp()

    /**
     * The plan screen's "join now" link of a joinable network: joins without picking a plan, through
     * the network's sign-up.
     */
    fun startJoinNow() = navigator.beginNetworkSignUp()

    /**
     * title and content are string resource ids. The dialog ignores back presses and outside taps,
     * so its dismiss handler is the route into the next strategy, which starts from NONE without
     * popping or de-duplicating.
     */
    fun showStrategyDialog(strategy: ExternalOnboardingStrategy, title: Int, content: Int) {
        val dialog: MBDialog = SmallDialog(
            popupLayoutState = PopupLayoutState(dismissOnBackPress = false, dismissOnClickOutside = false),
            onDismiss = { navigator.beginStrategy(strategy, ExternalOnboardingScreen.NONE, false, false) },
            content = {
                BasicText(
                    text = stringResource(title),
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                BasicText(
                    text = stringResource(content),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyle(textAlign = TextAlign.Center)
                )
            }
        )
        dialog.show()
    }

    //
    // Create
    //

    fun createNetwork(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // Exactly one of the two callbacks runs.
        AppSession.createNetwork(
            handler = FragmentNavigator.subscriptionHandler,
            user = userCredentials,
            network = networkRegistration,
            onComplete = { result ->
                if (result.isSuccess()) onSuccess.run() else onError.accept(result.originalError)
            }
        )
    }

    /**
     * This delegates to whichever registration instance is current, so categories fetched before a
     * clear are lost with the replaced instance.
     */
    fun fetchCreatorCategories(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        networkRegistration.fetchCreatorCategories(onSuccess, onError)
    }

    fun handleDeferredIntentOrDeepLinkForSingleTenant() {
        // The flag is set before the launch call, so a re-entrant call made during handling does
        // not replay the link a second time.
        if (!deepLinkHandled) {
            deepLinkHandled = true
            LaunchManager.handleDeferredIntentOrDeepLink({ false }, activityResult = false, isColdStart = true)
        }
    }

    /**
     * For CREATE_NETWORK the avatar must be the bitmap collected in the credentials. For every
     * other strategy, it counts only when there is no intermediate network and the signed-in
     * user's avatar is not the default.
     */
    fun isUserAvatarPresent(strategy: ExternalOnboardingStrategy): Boolean = when (strategy) {
        ExternalOnboardingStrategy.CREATE_NETWORK -> userCredentials.hasAvatarBitmap()
        else -> !Network.hasIntermediate() && !User.current().isDefaultAvatar()
    }
}
