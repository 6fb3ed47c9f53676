/*
 * Runs a follow-up step once an operation succeeds, with the mode choosing the step and the
 * boolean controlling it. Mode 0 can broadcast the private-chat state, mode 1 can show a saved
 * toast, and mode 2 can close the loading dialog. Mode 3 shows a toast and goes back, and every
 * other mode removes a stored draft-post value.
 */
package app.settings.handlers

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ToggleIndividualPrivateChatControlEvent
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

class SettingsSaveAction(private val boolean: Boolean,
                          private val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                if (boolean) {
                    // The send runs in a coroutine launched on the application scope, so runThrows
                    // returns before the event is delivered. The private-chat flag is read from
                    // User.current() when that coroutine runs.
                    MBApplication.scope.launch {
                        MBApplication.eventBus.send(ToggleIndividualPrivateChatControlEvent(User.current().isPrivateChatEnabled()))
                    }
                }
                Timber.d("Successfully updated user chat settings.")
            }
            1 -> {
                if (boolean) {
                    ToastUtil.showDefault(R.string.toast_settings_save_success)
                }
                Timber.d("Successfully updates user notification settings.")
            }
            2 -> {
                Timber.d("Successfully committed user changes to the server.")
                // The log line is written in every case, but the loading dialog is closed only
                // when the flag is true.
                if (boolean) {
                    LoadingDialog.close()
                }
            }
            // The boolean picks the toast text: true gives the all-sent message and false the
            // all-prepared one. Navigating back happens either way.
            3 -> {
                ToastUtil.showDefault(
                    when (boolean) {
                        true -> R.string.toast_message_all_sent 
                        false -> R.string.toast_message_all_prepared 
                    }
                )
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                // Here the boolean is not an on/off switch; it is passed to getDraftPostKey to
                // build the preference key that is removed.
                SharedPrefUtil.removeValue(SharedPrefsConfig.getDraftPostKey(boolean))
            }
        }
    }
}
