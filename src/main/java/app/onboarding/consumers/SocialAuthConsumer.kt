package app.onboarding.consumers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Results of the membership checks after a social sign-in: kind 0 takes a failed status refresh
 * (the error is shown and the screen goes back), any other kind the membership validation's
 * outcome (valid goes forward, invalid back).
 */
class SocialAuthConsumer(
    val model: BaseExternalSocialAuthFragmentModel,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                DialogUtil.showError(value as CommandError)
                model.goBack()
            }
            else -> {
                if (value as Boolean) model.goForward() else model.goBack()
            }
        }
    }
}
