/*
 * Runs one step picked by actionType and then continues with next, so callbacks can chain through
 * a single serializable MNAction. Most types only continue. Others first do a side task, such as
 * launching an indicator refresh, closing loading dialogs, clearing a deep-link token or resetting
 * unread notification counts. How next is continued differs per type: next!!.run() throws
 * NullPointerException when next is null, next?.run() skips a null next, and the remaining types
 * use MNCallback.safeInvoke(next).
 */
package app.actions2

import app.callbacks.Action0
import app.notification.MarkNotificationReadOperator
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Action that runs the step selected by [actionType] and then hands over to [next].
 */
class DispatchingAction(
    val actionType: Int,
    val next: MNAction?,
) : MNAction, Serializable {

    override fun runThrows() {
        when (actionType) {
            0 -> next!!.run()

            1 -> next!!.run()

            2 -> next!!.run()

            3 -> {
                // The indicator fetch is launched on the application scope and not awaited, so
                // next runs at once while the snapshot loads in the background.
                MBApplication.scope.launch { IndicatorsRepository.fetchIndicatorsSnapshot(withRetry = true) }
                next?.run()
            }

            4 -> {
                Timber.d("Network and User Refresh Complete. Starting Payment Onboarding...")
                AppUtil.closeGlobalLoadingDialogs()
                // Global loading dialogs are closed and next is invoked before the membership
                // status onboarding is started.
                MNCallback.safeInvoke(next)
                ExternalOnboarding.navigator.beginMembershipStatus()
            }

            5 -> {
                Timber.d("Successfully requested network list email.")
                MNCallback.safeInvoke(next)
            }

            6 -> {
                Timber.d("User is now fully restored!")
                MNCallback.safeInvoke(next)
            }

            7 -> next!!.run()

            8 -> next!!.run()

            9 -> next!!.run()

            10 -> next!!.run()

            11 -> MNCallback.safeInvoke(next)

            12 -> {
                Timber.w("Event Link button was visible when it should not have been!")
                next!!.run()
            }

            13 -> next!!.run()

            14 -> next!!.run()

            15 -> MNCallback.safeInvoke(next)

            16 -> MNCallback.safeInvoke(next)

            17 -> {
                Timber.d("Back Handler Callback Invoked. Continuing Navigation...")
                MNCallback.safeInvoke(next)
            }

            18 -> {
                // The dialog is closed before continuing, so with a null next it is already closed
                // when the NullPointerException is thrown.
                LoadingDialog.close()
                next!!.run()
            }

            19 -> next?.run()

            20 -> next?.run()

            21 -> next?.run()

            22 -> {
                // The deep-link bundle token is cleared first, so it is gone even if next is null
                // and the call throws.
                DeepLinkContext.clearBundleToken()
                next!!.run()
            }

            23 -> next!!.run()

            // Type 24 does not run next itself; it wraps next in an Action0 of type 3, which is
            // passed to the customer data fetch.
            24 -> PaymentController.fetchCustomerData(Action0(3, next))

            25 -> next!!.run()

            26 -> MNCallback.safeInvoke(next)

            else -> {
                Timber.d("Successfully Marked All Notifications as Read")
                // Every type outside 0 to 26 lands here: both unread counters are set to zero, and
                // replaceAll rewrites each stored notification through
                // MarkNotificationReadOperator before next runs.
                NotificationManager.unreadNotificationsCount = 0
                User.current().setUnreadNotificationCount(0)
                NotificationManager.items.replaceAll(
                    MarkNotificationReadOperator(),
                )
                MNCallback.safeInvoke(next)
            }
        }
    }
}
