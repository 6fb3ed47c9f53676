/*
 * Drives the step after the password-sent alert. Kind 0 runs when the alert's button fires and
 * starts an intermediate sign-in with the stored onboarding credentials. It passes a kind-1
 * instance of itself as the result callback, so the sign-in result comes back into the other
 * branch, which either advances onboarding or shows an info dialog.
 */
package forgotpassword

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Kind 0 signs in again when the button is pressed; any other kind handles the sign-in result.
 */
class PasswordSentCallback(
            val model: ExternalAlertPasswordSentFragmentModel, val kind: Int
        ) : MNConsumer<Any?>, Serializable {
        override fun acceptThrows(data: Any?) {
            when (kind) {
                0 -> {
                    // The incoming data is ignored here; only the model's handler and the shared
                    // credentials are used.
                    AppSession.intermediateSignIn(model.handler, ExternalOnboarding.userCredentials, PasswordSentCallback(model, 1))
                }
                else -> {
                    // Throws ClassCastException if the sign-in reports anything other than an
                    // AppSessionResult.
                    val sessionHelperResult = data as AppSessionResult
                    // On failure the strategy does not move, so the user stays on the alert and
                    // can press the button again.
                    if (sessionHelperResult.isSuccess()) this.model.strategy.goForward()
                        else DialogUtil.showInfo(MNString.fromStringRes(2131954026), MNString.fromStringRes(2131954025))
                }
            }
        }
    }
