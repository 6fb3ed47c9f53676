/*
 * Immutable data for a chat message header: the avatar, the author's name, the timestamp and flags
 * for showing attribution and a time separator.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.constants.UserRole
import com.syrino.android.extensions.empty
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

data class ChatHeaderModel (
    val showAttribution: Boolean,
    val showTimeSeparator: Boolean,
    val singleAvatarModel: SingleAvatarModel,
    val userFullName: String,
    val timeStamp: String,
    val userMilestoneEmoji: String = String.empty(),
    val avatarSize: AvatarSize = AvatarSize.TINY,
    val networkRole: UserRole? = null
)
