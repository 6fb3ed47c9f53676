package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** The body of the network removal dialog: its title, then its message. */
@Composable
fun SmallDialogScope.SmallDialogContent(title: MNString, message: MNString) {
    Title(title)
    Subtitle(message)
}

/** The message asking to confirm leaving this network (names the network). */
fun NetworkItemModel.getRemovalDialogMessage(): MNString =
    MNString.fromStringRes(R.string.confirm_leave_network_desc, name)
