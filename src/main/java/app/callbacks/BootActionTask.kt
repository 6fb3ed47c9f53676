/*
 * Maps an integer case to one fixed reaction and hands the callback a result when run: a Boolean,
 * a string tag, a result object, or the callback itself passed on to a gallery opener. Some cases
 * first close the loading dialog, navigate back, set deep-link state or clean up a terminated
 * session. DeferredResultConsumer passes case 1 to DialogUtil.showError when a reboot
 * configuration fetch fails.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.models.User
import com.syrino.android.features.content.composer.component.AttachmentFabMenu
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

/**
 * Runs one of several callback actions, selected by [caseIndex].
 */
class BootActionTask(val caseIndex: Int, val callback: MNConsumer<Any?>) : MNAction, Serializable {

    override fun runThrows() {
        // Indexes outside 0 to 14 fall to the else branch, which passes false, as cases 1 to 3 do.
        when (caseIndex) {
            0 -> {
                Timber.d("Initial Fetch Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            1 -> MNCallback.safeInvoke(callback, false)
            2 -> MNCallback.safeInvoke(callback, false)
            3 -> MNCallback.safeInvoke(callback, false)
            4 -> {
                Timber.d("Refresh Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            5 -> {
                Timber.d("Terminated User Account Successfully!")

                // The network id is read from AppSession.currentNetwork when the task runs, and
                // cleanup finishes before the callback gets the success result.
                AppSession.cleanUpTerminatedSession(AppSession.currentNetwork.id)
                MNCallback.safeInvoke(callback, AppSessionResult.success())
            }
            // Calls accept directly, not through MNCallback.safeInvoke as most cases here do.
            6 -> callback.accept(AppSessionResult.success())
            7 -> {
                LoadingDialog.close()
                // The dialog is closed before the back navigation, and the callback gets the tag
                // only after both.
                FragmentNavigator.handleBackPressed()
                MNCallback.safeInvoke(callback, "LEAVE")
            }
            8 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, "ARCHIVE")
            }
            9 -> callback.accept(MoreMenuResult.create(MoreMenuAction.NOTHING))
            10 -> {
                Timber.d("Deep Link (Deferred) Endpoint Executed Successfully")
                // Cases 10 and 11 differ only in the log text and in that case 10 also closes the
                // loading dialog.
                DeepLinkManager.setState(DeepLinkState.READY)
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, DeepLinkResult.success())
            }
            11 -> {
                Timber.d("Deep Link Endpoint Executed Successfully")
                DeepLinkManager.setState(DeepLinkState.READY)
                MNCallback.safeInvoke(callback, DeepLinkResult.success())
            }
            // Cases 12 and 13 pass the callback itself to the gallery opener instead of invoking
            // it here.
            12 -> AttachmentFabMenu.openMultiImageGallery(callback)
            13 -> AttachmentFabMenu.openVideoGallery(callback)
            // The flag is read from User.current() when the task runs, not when it is built.
            14 -> MNCallback.safeInvoke(callback, User.current().hasCancelingNetworkSubscription)
            else -> MNCallback.safeInvoke(callback, false)
        }
    }
}
