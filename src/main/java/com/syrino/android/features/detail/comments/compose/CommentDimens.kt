package com.syrino.android.features.detail.comments.compose

import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.avatar.AvatarSize

/** Avatar size of a comment's author. */
val CommentAvatarSize = AvatarSize.SMALL

/** Width of the line that joins a comment to its replies. */
val STROKE_WIDTH = 2.dp
