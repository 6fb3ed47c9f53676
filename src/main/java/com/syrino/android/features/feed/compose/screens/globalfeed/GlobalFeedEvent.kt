package com.syrino.android.features.feed.compose.screens.globalfeed

/**
 * One-time events from the global feed view model that the fragment acts on.
 */
sealed interface GlobalFeedEvent {
    data object ShowFilterEditor : GlobalFeedEvent
    data object LaunchInviteFlow : GlobalFeedEvent
    data object LaunchGoLive : GlobalFeedEvent
    data object LaunchCreatePost : GlobalFeedEvent
    data object ShowSpaceAboutPopup : GlobalFeedEvent
    data object ScrollToTop : GlobalFeedEvent
}
