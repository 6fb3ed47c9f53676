/*
 * Serves as one callback class whose behavior is picked by the kind given at construction. Each
 * branch casts data to the type its caller supplies, then opens a settings screen, closes the
 * loading dialog, updates live spaces, shows an error, or does nothing further. Instances carry
 * only kind, so every branch reaches shared state through static entry points such as
 * LoadingDialog, PaymentController, MBApplication and Network.current().
 */
package app.settings.handlers

import app.dispatch5.CompositeAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsLanguageFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Callbacks for settings, chat, live and onboarding screens; [kind] selects which one runs.
 */
class SettingsRootActionConsumer(
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch binds the cast result to a local that it may never read; the cast still runs, so
     * data of the wrong type throws ClassCastException before any other step of that branch.
     */
    @Suppress("UNUSED_VARIABLE")
    override fun acceptThrows(data: Any?) {
        // Kind is fixed per instance, so one object always answers the same callback. A kind not
        // listed falls to else, which expects a CommandError.
        when (kind) {
            0 -> {
                val model = data as NavigationButtonModel

                Timber.d("Feedback and Info Clicked")
                SettingsInfoFragment().show()
            }
            1 -> {
                // The loading dialog is closed whatever the Boolean holds, so success and failure
                // end the same way here.
                val isSuccess = data as Boolean

                LoadingDialog.close()
            }
            2 -> {
                val model = data as ButtonModel

                Timber.d("Invite Clicked")
                InviteFragment().show()
            }
            3 -> {
                val model = data as ButtonModel

                Timber.d("Switch Networks Clicked")
                // The full-screen container is dismissed first, so the switcher is opened from the
                // main activity with that dialog already closed.
                FullScreenContainerDialog.dismissIfShowing()
                MBApplication.mainActivity.showNetworkSwitcher()
            }
            4 -> {
                val model = data as NavigationButtonModel

                Timber.d("Purchases Clicked")
                // The row is marked busy before purchases launch, and the same model goes on to
                // BusyResetAction with kind 5.
                model.markBusy()
                // Unlike kind 10, this path marks the row busy first and hands the same model to
                // the completion action.
                PaymentController.launchPurchases(BusyResetAction(model, 5))
            }
            5 -> {
                val model = data as NavigationButtonModel

                Timber.d("Account Clicked")
                SettingsAccountFragment().show()
            }
            6 -> {
                val model = data as NavigationButtonModel

                Timber.d("Edit Profile Clicked")
                ProfileEditFragment.create().show()
            }
            7 -> {
                val model = data as NavigationButtonModel

                Timber.d("Languages Clicked")
                SettingsLanguageFragment().show()
            }
            8 -> {
                val model = data as NavigationButtonModel

                Timber.d("Private Responses Clicked")
                SettingsPrivateResponsesFragment().show()
            }
            9 -> {
                val model = data as NavigationButtonModel

                Timber.d("Notifications Clicked")
                SettingsNotificationsFragment.create().show()
            }
            10 -> {
                val button = data as LegacyButtonModel

                // The completion passed here is a CompositeAction with kind 20, and the
                // LegacyButtonModel is not marked busy.
                PaymentController.launchPurchases(CompositeAction(20))
            }
            11 -> {
                val loading = data as Boolean
            }
            12 -> {
                val liveSpace = data as LiveSpace

                Timber.d("[livestream-pusher] GlobalLiveActivity STARTED fetch SUCCESS | liveSpaceId=%s", liveSpace.id)
                // The space is added to the current network's online list before the property
                // notification, so a binding that refreshes on that notification reads the updated
                // collection.
                Network.current().onlineLiveSpaces.dynamicAdd(liveSpace)
                // data binding property id
                liveSpace.notifyPropertyChanged(2)
            }
            13 -> {
                val error = data as CommandError

                // A failed refresh on reconnect is only logged; no dialog is shown.
                Timber.e("Failed to refresh LiveSpace on reconnect: ${error.message}")
            }
            14 -> {
                val isPermissionGranted = data as Boolean

                // Only a denied permission produces a message; a granted one needs nothing
                // further.
                if (!isPermissionGranted) {
                    DialogUtil.showError(R.string.the_audio_might_not_work_for_you_without_permission)
                }
            }
            15 -> {
                val result = data as AppSessionResult

                // Closing the dialog before branching removes it for both outcomes. Success
                // advances the current onboarding strategy, and failure shows the session result's
                // originalError.
                LoadingDialog.close()
                when {
                    result.isSuccess() -> ExternalOnboarding.navigator.currentStrategy.goForward()
                    else -> DialogUtil.showError(result.originalError)
                }
            }
            16 -> {
                // Kinds 16 through 23 each show the CommandError in a dialog; 19 and 22 also log
                // which conversation flow failed.
                val error = data as CommandError

                DialogUtil.showError(error)
            }
            17 -> {
                val error = data as CommandError

                DialogUtil.showError(error)
            }
            18 -> {
                val error = data as CommandError

                DialogUtil.showError(error)
            }
            19 -> {
                val error = data as CommandError

                Timber.e("MemberPicker confirm: getMemberConversation failed: ${error.message}")
                DialogUtil.showError(error)
            }
            20 -> {
                val error = data as CommandError

                DialogUtil.showError(error)
            }
            21 -> {
                val error = data as CommandError

                DialogUtil.showError(error)
            }
            22 -> {
                val error = data as CommandError

                Timber.e("NameConversation create flow: getMemberConversation failed: ${error.message}")
                DialogUtil.showError(error)
            }
            23 -> {
                val error = data as CommandError

                DialogUtil.showError(error)
            }
            24 -> {
                val error = data as CommandError
            }
            25 -> {
                val data = data as ChimeMeetingData
            }
            26 -> {
                val data = data as ChimeMeetingData
            }
            27 -> {
                val error = data as CommandError
            }
            28 -> {
                val isValid = data as Boolean
            }
            else -> {
                // Any unlisted kind also casts to CommandError, so passing another type with an
                // unknown kind throws.
                val error = data as CommandError
            }
        }
    }
}
