/*
 * Checks the MFA code the user typed against their user token on the intermediate network. On
 * success, the model finishes verification with onComplete.
 */
package mfa

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import kotlinx.coroutines.CoroutineScope

class VerifyMfaTokenLambda(
    private val model: MFATokenPromptFragmentModel,
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Errors go to TaggedConsumer tag 0, which ends the continue button's loading state and
        // shows the error dialog.
        NetworkPresenter.verifyMFAAuthenticator(
            FragmentNavigator.subscriptionHandler,
            model.userToken,
            Network.intermediate(true).id,
            model.mfaInputState.text.toString(),
            onComplete = {
                model.verificationComplete(onComplete)
            },
            onError = TaggedConsumer(model, 0)
        )
    }
}
