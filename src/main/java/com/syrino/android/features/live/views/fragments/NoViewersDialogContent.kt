package com.syrino.android.features.live.views.fragments

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Shown instead of the invite screen when the live space has no viewers to invite as speakers.
 */
@Composable
fun SmallDialogScope.NoViewersDialogContent()
{
    Title(MNString.fromStringRes(R.string.live_no_viewers_title))
    Subtitle(MNString.fromStringRes(R.string.live_no_viewers_message))
    Action(MNString.fromStringRes(android.R.string.ok)) { dismiss() }
}
