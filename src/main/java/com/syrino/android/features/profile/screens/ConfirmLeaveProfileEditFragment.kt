package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Asked when leaving the profile editor with unsaved edits: cancel stays in the editor; discard
 * drops the user's pending changes and then runs [onResult] to leave.
 */
@Composable
fun SmallDialogScope.ConfirmLeaveProfileEditFragment(onResult: () -> Unit) {
    Title(MNString.fromStringRes(R.string.dialog_title_unsaved_changes))
    GutterActions(
        text = MNString.fromStringRes(R.string.cancel),
        onClick = { dismiss() },
        secondaryText = MNString.fromStringRes(R.string.discard_changes),
        secondaryOnClick = {
            dismiss()
            User.current().clearChanges()
            onResult()
        },
        secondaryStyle = SecondGutterStyle.Warning
    )
}
