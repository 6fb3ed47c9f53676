/*
 * Signs the user out from the MFA-setup-required screen through App.signOut. Once sign-out calls
 * back, the model finishes with onComplete.
 */
package mfa

import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.mfa.viewmodels.MFASetupRequiredFragmentModel
import kotlinx.coroutines.CoroutineScope

class SignOutLambda(
    private val model: MFASetupRequiredFragmentModel,
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        App.signOut(FragmentNavigator.subscriptionHandler) {
            model.signOutComplete(onComplete)
        }
    }
}
