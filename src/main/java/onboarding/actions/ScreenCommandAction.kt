/*
 * Performs one fixed UI side effect, chosen by an integer kind: dismissing the full-screen dialog,
 * going back or to the profile, sending analytics, inviting, logging or asking for camera
 * permission. Kinds 2, 9, 13, 14, 17, 18, 21, 22 and 27 do nothing. Kinds that are not listed
 * navigate to the profile, the same as 19 and 23.
 */
package onboarding.actions

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.LegacyExternalServiceHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

class ScreenCommandAction(private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            6, 12 -> FullScreenContainerDialog.forceDismissIfShowing()
            16 -> {
                // Network.current() is read twice: once as the string target id and once as the
                // owning space id. Both reads assume they return the same network.
                ShareAnalyticsEventModel(
                        shareEvent = ShareEvent.MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK,
                    objectType = ObjectType.SHARE,
                    targetType = ObjectType.SPACE,
                    targetId = Network.current().id.toString(),
                ).apply {
                    // These fields are set through apply after construction, so they are already
                    // in place when logEvent runs.
                    analyticsChannel = "referral link"
                    owningSpaceId = Network.current().id
                }.logEvent()
            }
            23, 19 -> sendNavigationCommand(NavigateToProfile())
            22, 21 -> {}
            // Goes back through the main activity, whereas kinds 3, 5, 7 and 11 go back through
            // FragmentNavigator.
            24 -> MBApplication.mainActivity.onBackPressed()
            3, 5, 7, 11 -> FragmentNavigator.handleBackPressed()
            4 -> {
                // Shows the toast before popping back.
                ToastUtil.showDefault(2131953406)
                FragmentNavigator.handleBackPressed()
            }
            27, 17 -> {}
            10 -> FullScreenContainerDialog.forceDismissIfShowing()
            25 -> LegacyExternalServiceHelper.invite()
            8 -> Timber.w("Bundle carousel is empty")
            9 -> {}
            15 -> Timber.d("Player has completed initialization")
            26 -> FragmentNavigator.popToProfileFragment()
            2 -> {}
            18 -> {}
            // The result callback is empty, so nothing here reacts to whether camera permission is
            // granted.
            20 -> DevicePermissionHandler.handlePermission(true, { }, DevicePermissionHandler.Permission.CAMERA)
            // Uses the shared InternalOnboarding navigator rather than a screen model to start the
            // completion strategy.
            0 -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
            13 -> {}
            1 -> LegacyAnalytics.sendEvent("clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_add-wallet-link")
            14 -> {}
            // Shows the error dialog with no argument.
            28 -> DialogUtil.showError()
            else -> sendNavigationCommand(NavigateToProfile())
        }
    }
}
