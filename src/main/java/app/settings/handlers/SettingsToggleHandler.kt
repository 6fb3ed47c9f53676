/*
 * Serves as one callback type for many settings screens, and kind picks the branch, the type
 * expected in data and the action. Several branches open a screen, a dialog or a browser page, or
 * go back; kind 17 also marks its button busy while billing info launches. Kinds 23, 27 and 28
 * apply a switch's value to the current user and commit it, and kind 28 also reloads
 * conversations. Kind 10 and the fallback branch handle a CommandError, and kind 25 handles a
 * Boolean result such as the sign-out in BundleCancelAction.
 */
package app.settings.handlers

import app.compose.lambdas4.EventHandlerLambda
import app.dispatch6.CallbackDispatcher
import app.dispatch8.IndexedAction
import app.chat.compose.CallbackSelector
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.emailverification.screens.EmailUpdateFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Callbacks shared by the settings screens; [kind] selects the behavior.
 */
class SettingsToggleHandler(val kind: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Lets a settings fragment construct the handler; only kind is stored.
     */
    constructor(fragment: BaseSettingsFragment<*>, kind: Int) : this(kind)

    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        // Every branch casts data first, so passing the wrong type for a kind throws
        // ClassCastException before any action runs.
        when (kind) {
            0 -> {
                val model = data as SettingsLabelModel
            }
            1 -> {
                val model = data as SettingsLabelModel
            }
            2 -> {
                val model = data as NavigationButtonModel
            }
            3 -> {
                val model = data as LegacyButtonModel
            }
            4 -> {
                val model = data as LegacyButtonModel
            }
            5 -> {
                val model = data as ButtonGutterModel
            }
            6 -> {
                val model = data as SettingsLabelModel
            }
            7 -> {
                val model = data as NavigationButtonModel
            }
            8 -> {
                val model = data as LegacyButtonModel
            }
            9 -> {
                val model = data as LegacyButtonModel
            }
            10 -> {
                val e = data as CommandError
                // Closes any open loading dialog first, then shows the failed command's error.
                LoadingDialog.close()
                DialogUtil.showError(e)
            }
            11 -> {
                val model = data as LegacyButtonModel
            }
            12 -> {
                val model = data as ButtonModel
            }
            13 -> {
                val model = data as LegacyButtonModel
            }
            14 -> {
                val model = data as NavigationButtonModel
            }
            15 -> {
                val model = data as NavigationButtonModel
                // The SSO path opens a profile dialog through FragmentNavigator, while kind 16
                // opens EmailUpdateFragment directly.
                Timber.d("[SSO] Update Email Clicked")
                val dialog = SSOProfileDialog.create(false)
                FragmentNavigator.showDialog(dialog)
            }
            16 -> {
                val model = data as NavigationButtonModel
                EmailUpdateFragment().show()
            }
            17 -> {
                val model = data as NavigationButtonModel
                Timber.d("Billing Information Clicked")
                // The button stays busy until BillingInfoCallback, which is built around this same
                // model, is called from the billing launch.
                model.markBusy()
                PaymentController.launchBillingInfo(BillingInfoCallback(model, 0))
            }
            18 -> {
                val model = data as NavigationButtonModel
                Timber.d("MFA Settings Clicked")
                MFASettingsFragment().show()
            }
            19 -> {
                val model = data as NavigationButtonModel
                Timber.d("Manage Zoom Clicked")
                WebUiNavigator.inNetwork().manageZoom().show()
            }
            20 -> {
                val model = data as NavigationButtonModel
                Timber.d("Web3 Wallets Clicked")
                WalletManagementFragment().show()
            }
            21 -> {
                val model = data as NavigationButtonModel
                Timber.d("Account Deactivation Clicked")
                var dialog = SettingsLeaveFragment.create()
                // create() may return null, and then the click does nothing.
                if (dialog != null) {
                    dialog.show()
                }
            }
            22 -> {
                val model = data as NavigationButtonModel
                Timber.d("Permanently Delete Account Clicked")
                SettingsDeleteAccountFragment.create().show()
            }
            23 -> {
                val model = data as SettingsSwitchModel
                // The switch value is applied to the current user before commitChanges is asked to
                // save it.
                User.current().toggleGifAutoplay(model.toggled, true)
                // One callback backs both the success and the error path of the commit
                val callback = CallbackSelector(15)
                User.current().commitChanges(MBApplication.getMainActivity(), IndexedAction(callback, 5), CallbackDispatcher(callback, 27))
            }
            24 -> {
                val model = data as ButtonModel
                AppUtil.launchBrowser("https://docs.example/for-hosts/privacy-security-accessibility/how-does-the-platform-approach-accessibility")
            }
            25 -> {
                // Nothing is shown when the result is false; true shows the no-permission toast.
                val success = data as Boolean
                if (success) {
                    ToastUtil.showDefault(R.string.you_do_not_have_permissions)
                }
            }
            26 -> {
                val v = data as ButtonModel
                FragmentNavigator.handleBackPressed()
            }
            27 -> {
                val model = data as SettingsSwitchModel
                // The private-chat switch commits with SettingsSaveAction(true, 0) on success. Its
                // error callback is kind 29, which falls into the fallback branch below.
                User.current().togglePrivateChat(model.toggled, true)
                User.current().commitChanges(MBApplication.getMainActivity(), SettingsSaveAction(true, 0), SettingsToggleHandler(29))
            }
            28 -> {
                val model = data as SettingsSwitchModel
                User.current().toggleShowMutedConversations(model.toggled, true)
                // Same commit path as kind 27, but with SettingsSaveAction(false, 0).
                User.current().commitChanges(MBApplication.getMainActivity(), SettingsSaveAction(false, 0), SettingsToggleHandler(29))
                // This runs right after commitChanges is called, not from its success callback.
                Conversations.clear()
                Conversations.refresh(EventHandlerLambda(16))
            }
            else -> {
                // Reached by kind 29, the error callback of kinds 27 and 28, and by any kind not
                // listed above. Logs the failure and shows the message as a toast only when it is
                // non-null.
                val e = data as CommandError
                Timber.e("Failed to save user chat settings: " + e.message)
                val message = e.message
                if (message != null) {
                    ToastUtil.showError(message)
                }
                // Runs whether or not there was a message, discarding the current user's pending
                // changes.
                User.current().clearChanges()
            }
        }
    }

}
