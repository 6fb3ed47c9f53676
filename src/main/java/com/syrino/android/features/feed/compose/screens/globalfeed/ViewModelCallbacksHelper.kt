package com.syrino.android.features.feed.compose.screens.globalfeed

import com.syrino.android.app.models.spaces.api.Network

/**
 * The permission checks the global feed view model reads; each call asks the current network
 * again.
 */
internal object ViewModelCallbacksHelper {
    val FEED_CAN_SEND_INVITES: () -> Boolean = { Network.current().canInvite() }

    val FEED_CAN_START_GO_LIVE: () -> Boolean = { Network.current().canCurrentUserGoLive }
}
