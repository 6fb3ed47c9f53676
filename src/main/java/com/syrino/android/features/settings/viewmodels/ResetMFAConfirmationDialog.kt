package com.syrino.android.features.settings.viewmodels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlinx.coroutines.launch

/**
 * Asks to confirm resetting two-factor authentication. Confirming calls [onConfirm] (which marks
 * the confirm button busy) and removes the user's authenticator; the dialog then closes, and a
 * failure is shown. Both buttons are disabled while [isLoading].
 */
@Composable
fun SmallDialogScope.ResetMFAConfirmationDialog(isLoading: Boolean, onConfirm: () -> Unit) {
    val scope = rememberCoroutineScope()
    Title(MNString.fromString("Reset MFA"))
    Subtitle(MNString.fromStringRes(R.string.configure_mfa))
    GutterActions(
        MNString.fromStringRes(R.string.general_cancel),
        { dismiss() },
        !isLoading,
        MNString.fromString("Reset MFA"),
        {
            onConfirm()
            scope.launch {
                NetworkPresenter.deleteMFAAuthenticator(
                    FragmentNavigator.subscriptionHandler,
                    { dismiss() },
                    { error ->
                        dismiss()
                        SmallDialog.showError(error)
                    }
                )
            }
        },
        SecondGutterStyle.Primary,
        !isLoading
    )
}
