package com.syrino.android.features.live.views.fragments

import androidx.compose.runtime.Composable
import app.live.callbacks.LiveBroadcastSupplier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The host's invitation to speak: accepting asks for camera and microphone and then opens the
 * invitee setup (LiveBroadcastSupplier 5); declining demotes the invitation (LiveBroadcastSupplier 4).
 */
@Composable
fun SmallDialogScope.SpeakerInviteDialogContent(speakerName: String, fragment: LiveBroadcastFragment)
{
    Title(MNString.fromStringRes(R.string.live_speaker_invite_title, speakerName))
    Subtitle(MNString.fromStringRes(R.string.live_speaker_invite_message))
    Action(MNString.fromStringRes(R.string.live_speaker_invite_accept)) { LiveBroadcastSupplier(fragment, 5).invoke() }
    Action(MNString.fromStringRes(R.string.live_speaker_invite_decline)) { LiveBroadcastSupplier(fragment, 4).invoke() }
}
