/*
 * Holds the Compose state for the MFA settings screen: whether the reset confirmation dialog is
 * open, and whether its confirm button is loading. onResetMFA opens the dialog and sets the open
 * flag, dismissing the dialog clears it, and confirming only turns loading on.
 */
package com.syrino.android.features.settings.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class MFASettingsFragmentModel(
) : BaseComposeFragmentModel<MFASettingsFragmentModel>() {

    private val mfaResetConfirmationDialogShowing: MutableState<Boolean> = mutableStateOf(false)
    private val mfaResetConfirmationButtonLoading: MutableState<Boolean> = mutableStateOf(false)

    var isMFAResetConfirmationButtonLoading by mfaResetConfirmationButtonLoading
        internal set
    val isMFAResetConfirmationDialogShowing by mfaResetConfirmationDialogShowing

    fun onResetMFA() {
        // This guard stops a second dialog from stacking while one is open. Only onDismiss clears
        // the flag.
        if (isMFAResetConfirmationDialogShowing) return

        mfaResetConfirmationDialogShowing.value = true

        SmallDialog(
            onDismiss = { mfaResetConfirmationDialogShowing.value = false },
        ) {
            ResetMFAConfirmationDialog(
                isLoading = isMFAResetConfirmationButtonLoading,
                onConfirm = { isMFAResetConfirmationButtonLoading = true },
            )
        }.show()
    }

}
