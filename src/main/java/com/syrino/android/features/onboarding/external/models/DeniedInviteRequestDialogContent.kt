package com.syrino.android.features.onboarding.external.models

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Tells the user that the host declined the invite request. Cancelling closes the dialog and then
 * runs [onCancel].
 */
@Composable
fun SmallDialogScope.DeniedInviteRequestDialogContent(onCancel: () -> Unit)
{
    Title(MNString.fromStringRes(R.string.external_membership_request_declined))
    Action(MNString.fromStringRes(R.string.cancel)) {
        dismiss()
        onCancel()
    }
}
