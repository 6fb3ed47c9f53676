/*
 * Reacts to the outcome of a command by running a stored action and, in most cases, reporting a
 * CommandError to the user, with the behaviour chosen by the integer kind given at construction.
 * Cases differ in whether the keyboard is hidden, whether the error goes to a dialog, a generic
 * toast or the log, and whether the action runs before or after that report. Cases 21 and 22 do
 * not run the action themselves but hand it, wrapped in a DispatchingAction, to the error dialog.
 * The fallback for any kind outside 0 to 28 shows the dialog and then calls the action through
 * MNCallback.safeInvoke.
 */
package app.dispatch9

import app.actions2.DispatchingAction
import app.live.callbacks.DeferredNavigationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ErrorHandlerConsumer(private val kind: Int, private val action: MNAction) : MNConsumer<Any>, Serializable {
    /**
     * Each cast throws ClassCastException when the value is not the type that case expects, so
     * nothing after the cast happens; a kind must be paired with the matching payload.
     */
    override fun acceptThrows(t: Any) {
        when (kind) {
            0 -> {
                action.run()
            }
            1 -> {
                action.run()
            }
            2 -> {
                action.run()
            }
            3 -> {
                action.run()
            }
            4 -> {
                // Same saved-posts update as ActionConsumer case 1, here under kind 4.
                val savedPostsData = t as SavedPostsData
                User.current().setSavedPosts(savedPostsData.savedPostIds)
                action.run()
            }
            5 -> {
                action.run()
            }
            6 -> {
                action.run()
            }
            7 -> {
                action.run()
            }
            8 -> {
                action.run()
            }
            9 -> {
                action.run()
            }
            10 -> {
                action.run()
            }
            11 -> {
                val buttonModel = t as ButtonModel
                action.run()
            }
            12 -> {
                val buttonModel = t as ButtonModel
                action.run()
            }
            13 -> {
                val commandError = t as CommandError
                // Cases 13, 14 and 28 are identical: keyboard hidden first, then the action, then
                // the dialog.
                AppUtil.hideKeyboard()
                action.run()
                DialogUtil.showError(commandError)
            }
            14 -> {
                val commandError = t as CommandError
                AppUtil.hideKeyboard()
                action.run()
                DialogUtil.showError(commandError)
            }
            15 -> {
                val commandError = t as CommandError
                action.run()
                Timber.e(commandError)
                // Only status 422 shows the error's own dialog; any other status, for example 500,
                // gets the generic error toast, and every status is logged first.
                if (commandError.isStatus(422)) {
                    DialogUtil.showError(commandError)
                } else {
                    ToastUtil.showError(R.string.dialog_error_generic)
                }
            }
            16 -> {
                val commandError = t as CommandError
                // Unlike cases 18 and 27, the dialog is shown before the action runs; keep each
                // case's order when merging look-alike cases.
                DialogUtil.showError(commandError)
                action.run()
            }
            17 -> {
                // Cases 17, 19 and 26 match case 15 except that the action runs last, after the
                // log and the dialog or toast.
                val commandError = t as CommandError
                Timber.e(commandError)
                if (commandError.isStatus(422)) {
                    DialogUtil.showError(commandError)
                } else {
                    ToastUtil.showError(R.string.dialog_error_generic)
                }
                action.run()
            }
            18 -> {
                val commandError = t as CommandError
                action.run()
                DialogUtil.showError(commandError)
            }
            19 -> {
                val commandError = t as CommandError
                Timber.e(commandError)
                if (commandError.isStatus(422)) {
                    DialogUtil.showError(commandError)
                } else {
                    ToastUtil.showError(R.string.dialog_error_generic)
                }
                action.run()
            }
            20 -> {
                val commandError = t as CommandError
                // The error value does not feed the message; the toast always shows the
                // contact-support string with the help page link and carries a
                // DeferredNavigationAction built with 14.
                ToastUtil.showStyle(MNString.fromStringRes(R.string.legacy_contact_support, AppConfig.helpPageLink), ToastStyle.ERROR, DeferredNavigationAction(14))
                action.run()
            }
            21 -> {
                val commandError = t as CommandError
                // The action is not run here; it only reaches the dialog inside a
                // DispatchingAction, so when it runs depends on DialogUtil.
                val dispatchingAction = DispatchingAction(15, action)
                DialogUtil.showError(commandError, dispatchingAction)
            }
            22 -> {
                val commandError = t as CommandError
                val dispatchingAction = DispatchingAction(16, action)
                DialogUtil.showError(commandError, dispatchingAction)
            }
            23 -> {
                val commandError = t as CommandError
                action.run()
            }
            24 -> {
                val commandError = t as CommandError
                action.run()
            }
            25 -> {
                val buttonModel = t as ButtonModel
                action.run()
            }
            26 -> {
                val commandError = t as CommandError
                Timber.e(commandError)
                if (commandError.isStatus(422)) {
                    DialogUtil.showError(commandError)
                } else {
                    ToastUtil.showError(R.string.dialog_error_generic)
                }
                action.run()
            }
            27 -> {
                val commandError = t as CommandError
                action.run()
                DialogUtil.showError(commandError)
            }
            28 -> {
                val commandError = t as CommandError
                AppUtil.hideKeyboard()
                action.run()
                DialogUtil.showError(commandError)
            }
            else -> {
                val commandError = t as CommandError
                DialogUtil.showError(commandError)
                // This is the only case that calls the action through MNCallback.safeInvoke rather
                // than run().
                MNCallback.safeInvoke(action)
            }
        }
    }
}
