/*
 * Holds the data one feed post card needs: author and optional space details, an ISO 8601 date
 * string, story text, contrast style and optional colours, comment count, bookmark state, react,
 * comment and bookmark permission flags, reactions, images, an optional media attachment and a
 * detail-mode flag.
 */
package com.syrino.android.features.feed.compose.screens.shared

import androidx.compose.ui.graphics.Color
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.UserRole

/**
 * As a data class, equality and copy cover every property, including the reaction and image lists,
 * so any changed field makes two items unequal.
 */
data class FeedCardUiItem(
    val id: String,
    val postId: Long,
    val authorName: String,
    val authorAvatarUrl: String?,
    val authorId: Long,
    val milestoneEmoji: String?,
    val networkRole: UserRole? = null,
    val spaceName: String?,
    val spaceAvatarUrl: String?,
    val spaceId: Long?,
    val dateIso8601: String?,
    val storyText: String?,
    val contrastStyle: ContrastStyle,
    val backgroundColor: Color?,
    val themeColor: Color?,
    val commentCount: Int,
    val hasCurrentUserCommented: Boolean = false,
    val isBookmarked: Boolean,
    val canReact: Boolean,
    val canComment: Boolean,
    val canBookmark: Boolean,
    val reactions: List<ReactionUiModel>,
    val images: List<ImageUiModel>,
    val mediaAttachment: MediaAttachmentUiModel?,
    val isDetailMode: Boolean,
    val content: FeedCardContent,
)
