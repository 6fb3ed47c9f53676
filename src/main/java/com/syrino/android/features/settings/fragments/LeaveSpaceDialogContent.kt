package com.syrino.android.features.settings.fragments

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Confirms leaving a space: the space's name as the title, then leave (a warning) or cancel.
 * Leaving closes the dialog before the action runs.
 */
@Composable
fun SmallDialogScope.LeaveSpaceDialogContent(space: SolmeBex, leaveAction: MNAction)
{
    Title(MNString.fromStringRes(R.string.leave_space))
    Subtitle(MNString.fromString(space.name), bold = true)
    GutterActions(
        text = MNString.fromStringRes(R.string.cancel),
        onClick = { dismiss() },
        secondaryText = MNString.fromStringRes(R.string.leave),
        secondaryOnClick = {
            dismiss()
            leaveAction.run()
        },
        secondaryStyle = SecondGutterStyle.Warning
    )
}
