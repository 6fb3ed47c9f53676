package com.syrino.android.features.live.context

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Shown instead of opening a live stream when live audio and video aren't available on this
 * device.
 */
@Composable
fun SmallDialogScope.RealtimeLearnMoreDialogUi() {
    Title(MNString.fromStringRes(R.string.live_realtime_unavailable_title))
    Subtitle(MNString.fromStringRes(R.string.live_realtime_unavailable_message))
}
