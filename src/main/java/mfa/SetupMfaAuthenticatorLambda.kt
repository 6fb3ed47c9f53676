/*
 * Registers a new MFA authenticator from the setup screen's state. Invoking it sends the user
 * token, secret and typed code for the intermediate network to NetworkPresenter. The model then
 * either finishes setup or clears the code and signals an error.
 */
package mfa

import androidx.compose.foundation.text.input.clearText
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import kotlinx.coroutines.CoroutineScope

class SetupMfaAuthenticatorLambda(
    private val model: MFASetupKeyFragmentModel,
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The code is read from the input state as it stands when invoked. On failure it is wiped
        // before the error signal fires.
        NetworkPresenter.setupMFAAuthenticator(
            FragmentNavigator.subscriptionHandler,
            Network.intermediate().id,
            model.mfaSetupPayload.userToken,
            model.mfaSetupPayload.secret,
            model.mfaInputState.text.toString(),
            onComplete = {
                model.setupComplete(onComplete)
            },
            onError = {
                model.mfaInputState.clearText()
                model.signalUnfilterableError()
            }
        )
    }
}
