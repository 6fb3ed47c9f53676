package mfa

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlinx.coroutines.CoroutineScope

/**
 * Resets two-factor authentication for the current user (removes the authenticator) once the
 * confirmation dialog is confirmed; the dialog closes either way, and a failure is shown.
 */
class MfaRequestJob(
    private val model: MFASettingsFragmentModel,
    private val dialogScope: SmallDialogScope
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NetworkPresenter.deleteMFAAuthenticator(
            FragmentNavigator.subscriptionHandler,
            { dialogScope.dismiss() },
            { error ->
                dialogScope.dismiss()
                SmallDialog.showError(error)
            }
        )
    }
}
