package app.compose.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * The end of an SSO authorization started by [SSOAuthAction]: a successful session moves the
 * onboarding on; a failed one frees the button that started it ([kind] 5: sign up, 6: sign in)
 * and shows its error, when it has one.
 */
class SignUpButtonClickHandler(
    private val model: ExternalSSOAuthFragmentModel,
    private val kind: Int,
) : MNConsumer<AppSessionResult>, Serializable {

    override fun acceptThrows(value: AppSessionResult) {
        if (value.isSuccess()) {
            model.goForward()
            return
        }
        if (kind == 5) model.signUpButtonModel.markIdle() else model.signInButtonModel.markIdle()
        // Results that carry no error (an invalid state, say) only free the button.
        if (!value.originalError.message.isNullOrBlank()) DialogUtil.showError(value.originalError)
    }
}
