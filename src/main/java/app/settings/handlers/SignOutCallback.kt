package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import java.io.Serializable

/**
 * The end of a sign-out started from [popup]'s [button] ([kind] 0): the button and the popup are
 * no longer busy; a signed-out app starts over (as App.signOut's own completion does), a failed
 * sign-out leaves the popup open.
 */
class SignOutCallback(
    private val button: ButtonModel,
    private val popup: StrictPrivacyPopup,
    private val kind: Int,
) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(success: Boolean) {
        button.markIdle()
        popup.isSigningOut = false
        if (success) {
            AppUtil.closeGlobalLoadingDialogs()
            App.beginBoot()
        }
    }
}
