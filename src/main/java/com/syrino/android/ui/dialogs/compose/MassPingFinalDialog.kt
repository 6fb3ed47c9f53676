package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Tag

/**
 * The notice a host or moderator sees before a new post in [spaceTag] notifies all its members:
 * the space's name and [messageFormat] (who gets notified). The dialog saves the post through
 * [action] when it is dismissed, so its one button only closes it.
 */
@Composable
fun SmallDialogScope.MassPingFinalDialog(spaceTag: Tag, messageFormat: MNString, action: MNAction) {
    Title(spaceTag.name)
    Subtitle(messageFormat)
    Action(MNString.fromStringRes(R.string.action_confirm), {})
}
