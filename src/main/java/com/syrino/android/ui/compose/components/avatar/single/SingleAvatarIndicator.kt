package com.syrino.android.ui.compose.components.avatar.single

import com.syrino.android.app.realtime.Presence

/**
 * The status mark drawn over a single avatar. Activity sits on the avatar's start edge; the
 * others sit at its bottom-end corner.
 */
sealed class SingleAvatarIndicator {
    object None : SingleAvatarIndicator()

    object Online : SingleAvatarIndicator()

    object Activity : SingleAvatarIndicator()

    object Blocked : SingleAvatarIndicator()

    object ChatOff : SingleAvatarIndicator()
}

/**
 * The indicator for a member's avatar from their presence: Online while they are online, else none.
 */
fun memberStatusIndicator(memberId: Long): SingleAvatarIndicator =
    if (Presence.isMemberOnline(memberId)) SingleAvatarIndicator.Online else SingleAvatarIndicator.None
