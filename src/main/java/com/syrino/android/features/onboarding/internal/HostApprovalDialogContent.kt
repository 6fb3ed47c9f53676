package com.syrino.android.features.onboarding.internal

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Tells the member that the host approved their paid membership request; the dialog's own close
 * runs whatever follows.
 */
@Composable
fun SmallDialogScope.HostApprovalDialogContent()
{
    Title(MNString.fromStringRes(R.string.external_membership_approved))
    Action(MNString.fromStringRes(android.R.string.ok)) { dismiss() }
}
