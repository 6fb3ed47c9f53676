package com.syrino.android.features.media.video

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Tells the member that a video can't be opened while a live space plays in picture-in-picture.
 */
@Composable
fun SmallDialogScope.VideoUnavailableInPipContent()
{
    Title(MNString.fromStringRes(R.string.video_unavailable_in_pip_title))
    Subtitle(MNString.fromStringRes(R.string.video_unavailable_in_pip_message))
    Action(MNString.fromStringRes(android.R.string.ok)) { dismiss() }
}
