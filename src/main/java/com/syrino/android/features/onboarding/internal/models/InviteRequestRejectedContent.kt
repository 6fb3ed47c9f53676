package com.syrino.android.features.onboarding.internal.models

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Tells the member that the host declined the access request. Cancelling closes the dialog and
 * resumes listening for request updates on [model]'s screen.
 */
@Composable
fun SmallDialogScope.InviteRequestRejectedContent(model: BaseInternalOnboardingFragmentModel)
{
    Title(MNString.fromStringRes(R.string.external_membership_request_declined))
    Action(MNString.fromStringRes(R.string.cancel)) {
        dismiss()
        model.startInviteRequestUpdateMonitoring()
    }
}
