package com.syrino.android.features.live.views.fragments

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Shown instead of the invite screen when every speaker slot of the live space is already taken
 * or invited.
 */
@Composable
fun SmallDialogScope.NoRemainingInvitesDialogContent()
{
    Title(MNString.fromStringRes(R.string.live_no_remaining_invites_title))
    Subtitle(MNString.fromStringRes(R.string.live_no_remaining_invites_message))
    Action(MNString.fromStringRes(android.R.string.ok)) { dismiss() }
}
