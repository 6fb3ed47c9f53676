package com.syrino.android.features.live.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.handlers.LiveBroadcastStarter
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Asks before joining a live stream that this member may already be in elsewhere: rejoining
 * here takes the session over (its host as the caster, anyone else as a viewer); Cancel leaves it.
 */
@Composable
fun SmallDialogScope.TakeoverRejoinLivestreamDialogUi(liveSpace: LiveSpace, parentSpace: OwnableSpace) {
    // The parent space may have been refreshed behind a loading dialog before this opened.
    LaunchedEffect(Unit) { LoadingDialog.close() }
    Title(MNString.fromStringRes(R.string.live_takeover_rejoin_title))
    Subtitle(MNString.fromStringRes(R.string.live_takeover_rejoin_message))
    Action(MNString.fromStringRes(R.string.live_takeover_rejoin_action), LiveBroadcastStarter(liveSpace, parentSpace, if (liveSpace.creatorId == User.current().id) 0 else 1))
    Cancel()
}
