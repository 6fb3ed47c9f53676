package com.syrino.android.features.feed.compose.screens.contextualfeed

/**
 * The floating badge over the contextual feed: hidden, new activity to load, all caught up, or
 * loading the latest posts.
 */
sealed interface FloatingBadge {
    data object None : FloatingBadge
    data object NewActivity : FloatingBadge
    data object AllCaughtUp : FloatingBadge
    data object LoadingLatest : FloatingBadge
}
