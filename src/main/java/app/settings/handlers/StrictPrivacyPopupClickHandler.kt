/*
 * Handles three buttons of StrictPrivacyPopup: kind 0 opens the learn-more dialog, kind 1 starts
 * sign-out, and any other kind opens the strict privacy dialog. Every branch first checks
 * popup.isSigningOut. Kind 1 sets that flag before calling App.signOut, so clicks that arrive
 * after sign-out has started are ignored.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable

class StrictPrivacyPopupClickHandler(
    private val popup: StrictPrivacyPopup,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(data: Any?) {
        val button = data as ButtonModel
        when (kind) {
            0 -> {
                if (!popup.isSigningOut) {
                    SmallDialog { LearnMoreDialogContent(popup, button) }.show()
                }
            }
            1 -> {
                if (!popup.isSigningOut) {
                    button.markBusy()
                    // The flag is raised before the sign-out call, so a repeated tap while it runs
                    // does nothing. SignOutCallback receives this button and popup.
                    popup.isSigningOut = true
                    App.signOut(popup, SignOutCallback(button, popup, 0))
                }
            }
            else -> {
                if (!popup.isSigningOut) {
                    SmallDialog { StrictPrivacyDialogContent(popup, button).invoke(this) }.show()
                }
            }
        }
    }
}
