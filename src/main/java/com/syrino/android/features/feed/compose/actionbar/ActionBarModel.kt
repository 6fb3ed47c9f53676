package com.syrino.android.features.feed.compose.actionbar

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * Immutable snapshot of one action bar, changed only by copying. showBorder defaults to true here,
 * while ActionBarWrapperModel defaults it to false.
 */
data class ActionBarModel(
    val reactButtonLabel: MNString = MNString.fromStringRes(R.string.react),
    val commentButtonLabel: MNString = MNString.fromStringRes(R.string.comment),
    val isCommentIconFilled: Boolean = false,
    val showBorder: Boolean = true,
    val canReact: Boolean = true,
    val canComment: Boolean = true,
    val commentCount: Int = 0,

    /**
     * Whether bookmark actions should be shown in the UI.
     */
    val canBookmark: Boolean = false,

    /**
     * The current user's bookmark state for this content.
     */
    val isBookmarked: Boolean = false,

    val onReactClick: () -> Unit = {},
    val onCommentClick: () -> Unit = {},
    val onBookmarkClick: (Boolean) -> Unit = {}
)
