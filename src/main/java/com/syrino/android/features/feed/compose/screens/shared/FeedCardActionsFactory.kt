package com.syrino.android.features.feed.compose.screens.shared

/**
 * Card actions that hand every tap on a feed card to this view model's handlers.
 */
fun BaseComposeFeedViewModel<*, *>.toFeedCardActions(): FeedCardActions = FeedCardActions(
    onCardClick = ::onCardClick,
    onCardLongClick = ::onCardLongClick,
    onActivityClick = ::onActivityClick,
    onAuthorClick = ::onAuthorClick,
    onSpaceClick = ::onSpaceClick,
    onReactClick = ::onReactClick,
    onCommentClick = ::onCommentClick,
    onBookmarkClick = ::onBookmarkClick,
    onReactionClick = ::onReactionClick,
    onReactionLongClick = ::onReactionLongClick,
    onImageClick = ::onImageClick,
    onLinkClick = ::onLinkClick,
    onVideoAttachmentClick = ::onVideoAttachmentClick,
)
