/*
 * Builds the body of a small dialog from a title that names the member by first name and two
 * gutter actions, with the un-follow action styled as a warning.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Asks before un-following a member: cancel only closes the dialog; un-follow closes it and then
 * runs [onConfirm].
 */
@Composable
fun SmallDialogScope.UnfollowMemberDialog(person: Person, onConfirm: () -> Unit)
{
    Title(MNString.fromStringRes(R.string.profile_unfollow_title, person.firstName))
    // The dialog is dismissed before onConfirm runs, so the un-follow work starts with the dialog
    // already closing.
    GutterActions(
        text = MNString.fromStringRes(R.string.cancel),
        onClick = { dismiss() },
        secondaryText = MNString.fromStringRes(R.string.profile_unfollow),
        secondaryOnClick = {
            dismiss()
            onConfirm()
        },
        secondaryStyle = SecondGutterStyle.Warning
    )
}
